/*
 * Runs a WeChat login. After registering on EventBus in the constructor, it takes a code-112 event
 * carrying a nonempty string, calls loginByWX with it, then getUserInfo, then onLoginSucceeded.
 * The loading dialog opens before the first request and stays up until a failure or the final step
 * dismisses it. onLoginSucceeded stores the account id and profile and notifies the listener,
 * unless the user info shows no bound phone; in that case it clears the session and shows a notice
 * instead. pause and resume gate event handling.
 */
package wechatlogin;

import android.text.TextUtils;

import app.event.EventMessage;

import app.callbacks.LoginListener;

import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.LoginData;
import com.alranix.drivepro.model.UserInfoData;
import com.alranix.drivepro.widget.NewCommonDialog;

import app.env.LoadingDialogHelper;

import app.prefs.AppPrefs;

import app.session.AccountManager;

import app.router.ServiceRouter;

import toast.ToastUtils;

import analytics.EventTracker;

import callback.ConfirmCallback;

import lifecycle.ResumeHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WechatLoginPresenter {
    private LoadingDialogHelper loadingDialog;
    private LoginListener listener;
    private boolean paused;

    public WechatLoginPresenter(LoginListener listener) {
        loadingDialog = new LoadingDialogHelper();
        this.listener = listener;
        // From here the object receives events until unregisterEvents, which the class itself
        // calls only after a completed login.
        EventBus.getDefault().register(this);
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading(String msg) {
        if (loadingDialog != null) {
            // The dialog attaches to whatever activity MyAppAgent reports as current at call time.
            loadingDialog.showLoadingWithText(MyAppAgent.getInstance().getCurActivity(), msg);
        }
    }

    private void showToast(String msg) {
        ToastUtils.show(MyAppAgent.getInstance().getCurActivity(), msg);
    }

    private void loginWithWechat(String code) {
        showLoading("登录中...");
        RequestController.INSTANCE.loginByWX(code, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse result, boolean isCache) {
                // Loading stays up. A null data is passed on, and onLoginSucceeded then skips the
                // account id step.
                LoginData loginData = (LoginData) result.data;
                fetchUserInfo(loginData);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showToast(errorMsg);
                dismissLoading();
            }

            @Override
            public void onException(Throwable t, String errorMsg) {
                dismissLoading();
                showToast(errorMsg == null ? "登录失败" : errorMsg);
            }
        });
    }

    public void fetchUserInfo(LoginData loginData) {
        // loginData is carried through to onLoginSucceeded together with the fetched user info.
        RequestController.INSTANCE.getUserInfo(true, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse result, boolean isCache) {
                UserInfoData data = (UserInfoData) result.data;
                onLoginSucceeded(loginData, data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                showToast(errorMsg);
                dismissLoading();
            }

            @Override
            public void onException(Throwable t, String errorMsg) {
                showToast(errorMsg == null ? "登录失败" : errorMsg);
                dismissLoading();
            }
        });
    }

    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    public void pause() {
        // While paused, incoming events are dropped, not queued.
        paused = true;
    }

    public void resume() {
        paused = false;
        new ResumeHandler(MyAppAgent.getInstance().getCurActivity()).handle();
    }

    public void onLoginSucceeded(LoginData loginData, UserInfoData data) {
        // Tracked before any check, so a login that ends in the unbound-phone notice is counted
        // too.
        EventTracker.track(MyAppAgent.getInstance().getCurActivity(), "WechatLoginSuccess");
        dismissLoading();
        if (loginData != null) {
            AccountManager.getInstance().setUserId(loginData.passportId);
            // setActive(true) is called only for a registered account, type 2, or a nonzero
            // quqiId.
            if (loginData.isRegistered || loginData.type == 2 || loginData.quqiId != 0) {
                ServiceRouter.setActive(MyAppAgent.getInstance().getCurActivity(), true);
            }
        }
        if (data != null) {
            // No bound phone: the session is cleared and a notice is shown whose buttons do
            // nothing. Returning here skips saving, unregistering and the listener, so the
            // presenter stays registered and can handle a later code.
            if (data.bindPhone == 0 || TextUtils.isEmpty(data.phone)) {
                AccountManager.getInstance().clearSession();
                new NewCommonDialog.CommonDialogBuilder(MyAppAgent.getInstance().getCurActivity()).setTitle("提示")
                        .setMessage("您的微信帐号尚未注册，请先用手机号码完成注册。绑定微信帐号后可使用微信登录")
                        .setCallback(new ConfirmCallback() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel(boolean byBackPress) {

                            }
                        }).show();
                return;
            }

            AppPrefs.getInstance().setUserPhone(data.phone);
            AccountManager.getInstance().saveUserName(data.name);
            AccountManager.getInstance().saveUserAvatar(data.avatarUrl);
            // registerTime is the value stored as the reward expiry time.
            AppPrefs.getInstance().setRewardExpireTime(data.registerTime);
        }
        // Unregistering before the listener runs means no further codes are handled.
        unregisterEvents();
        if (listener != null) {
            listener.onLoginComplete();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (paused || message == null) {
            return;
        }
        // Only code 112 is handled; its payload is the code sent to loginByWX, and a null or empty
        // one is ignored.
        if (message.code == 112) {
            String token = (String) message.payload;
            if (!TextUtils.isEmpty(token)) {
                // 获取到code，登录服务器
                loginWithWechat(token);
            }
        }
    }
}
