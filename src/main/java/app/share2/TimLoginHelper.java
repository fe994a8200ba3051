/*
 * Logs the current account into the BIM chat client, fetching chat credentials from the server
 * first when none are cached in AccountManager. fetchTimLoginInfo saves the credentials and turns
 * on SessionState.chatEnabled. imLogin then reads both and passes the cached userId and token to
 * BIMClient.login. LoginCallback reports the outcome of the combined fetch and login, but is not
 * called when imLogin returns early.
 */
package app.share2;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMSimpleCallback;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.TIMLoginInfo;

import app.session.AccountManager;
import app.session.SessionState;

import app.util.AppLogger;

public abstract class TimLoginHelper {
  public static void fetchTimLoginInfo(LoginCallback callback) {
    RequestController.INSTANCE.getTIMLoginInfo(new HttpCallback() {
      @Override
      public void onException(Throwable t, String msg) {
        if (callback != null) callback.onFailure();
      }

      @Override
      public void onFailure(int code, String message) {
        if (callback != null) callback.onFailure();
      }

      @Override
      public void onSuccess(ESResponse response, boolean isCache) {
        TIMLoginInfo info = (TIMLoginInfo) response.data;
        // A successful response without data is routed into this callback's own onFailure, so the
        // caller sees a failure.
        if (info == null) {
          onFailure(0, null);
          return;
        }
        AccountManager.getInstance().saveTimLoginInfo(info);
        // Chat is on for this session; logoutWithReason clears the flag with the credentials.
        SessionState.getInstance().chatEnabled = true;
        if (callback != null) callback.onSuccess();
      }
    });
  }
  public static void ensureLogin() {
    ensureLogin(null);
  }
  /**
   * Uses cached credentials when present; otherwise fetches them and logs in only after the fetch
   * succeeds, passing fetch failures to the caller.
   */
  public static void ensureLogin(LoginCallback callback) {
    TIMLoginInfo timLoginInfo = AccountManager.getInstance().getTimLoginInfo();
    if (timLoginInfo == null) {
      fetchTimLoginInfo(new LoginCallback() {
        @Override
        public void onSuccess() {
          imLogin(callback);
        }
        @Override
        public void onFailure() {
          if (callback != null) callback.onFailure();
        }
      });
    } else {
      imLogin(callback);
    }
  }
  /**
   * Always refetches credentials, ignoring any cache, and logs in without a callback; a failed
   * fetch is dropped silently.
   */
  public static void fetchAndLogin() {
    fetchTimLoginInfo(new LoginCallback() {
      @Override
      public void onSuccess() {
        imLogin(null);
      }
      @Override
      public void onFailure() {

      }
    });
  }
  private static void imLogin(LoginCallback callback) {
    // Returns silently, without calling the callback, when chatEnabled is false or no credentials
    // are cached.
    if (!SessionState.getInstance().chatEnabled) return;
    TIMLoginInfo timLoginInfo = AccountManager.getInstance().getTimLoginInfo();
    if (timLoginInfo == null) return;
    BIMClient.getInstance().login(timLoginInfo.userId, timLoginInfo.token, new BIMSimpleCallback() {
      @Override
      public void onSuccess() {
        AppLogger.logInfo("imLog: login success");
        if (callback != null) callback.onSuccess();
      }
      @Override
      public void onFailed(BIMErrorCode errorCode) {
        AppLogger.logInfo("imLog: login failed = " + errorCode.getDesc());
        if (callback != null) callback.onFailure();
      }
    });
  }
  /**
   * Outcome notifications; onFailure covers request errors, responses without data and BIM login
   * failures alike.
   */
  public interface LoginCallback {
    void onSuccess();
    void onFailure();
  }
}
