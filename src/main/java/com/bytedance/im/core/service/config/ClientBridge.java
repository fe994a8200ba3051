/*
 * Connects the IM core to the BIMClient singleton. Identity values (app id, user id, token, device
 * id), common request headers and connection state are read from BIMClient, and outgoing websocket
 * frames and HTTP requests are handed to its websocket and net services. Token invalidation is
 * passed on to BIMClient. Pull and init callbacks are only written to the log under TAG, and
 * several hooks are empty or return fixed values. The only instance state is the cached device id,
 * which getDeviceId fills.
 */
package com.bytedance.im.core.service.config;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.client.AbsImClientBridge;
import com.bytedance.im.core.client.IExtendMsgHandler;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.service.net.http.HttpCallback;
import com.bytedance.im.core.service.net.http.HttpRequest;
import com.bytedance.im.core.service.net.http.HttpStreamRequest;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ClientBridge extends AbsImClientBridge {

  private static final String TAG = ClientBridge.class.getSimpleName();
  /**
   * Cached device id. While it is empty, each getDeviceId call asks BIMClient for it again.
   */
  private String did = "";

  private String tryAddDeviceId(String url) {
    StringBuilder builder = new StringBuilder(url);
    if (url.indexOf('?') < 0) {
      builder.append("?");
    } else {
      builder.append("&");
    }
    return builder.append("device_id").append("=").append(getDeviceId()).toString();
  }

  /**
   * Expects a non-null conversation. It is shown only when no info is pending and its core info
   * exists.
   */
  @Override
  public boolean canShowConversation(Conversation conversation) {
    return !conversation.isWaitingInfo() && conversation.getCoreInfo() != null;
  }

  @Override
  public boolean forbidGetConfig() {
    return false;
  }

  @Override
  public int getAppId() {
    return BIMClient.getInstance().getAppID();
  }

  /**
   * Returns whatever is cached at the moment of the call. The callback only stores into did, so
   * this call returns the fetched id only if onSuccess ran before the return; otherwise a later
   * call returns it. On failure did stays empty, so the next call asks again.
   */
  @Override
  public String getDeviceId() {
    if (TextUtils.isEmpty(did)) {
      BIMClient.getInstance().getSDKDid(new BIMResultCallback<String>() {
        @Override
        public void onSuccess(String s) {
          did = s;
        }

        @Override
        public void onFailed(BIMErrorCode code) {

        }
      });
    }
    return did;
  }

  /**
   * Builds a new handler on every call. It reports status 0, passes message bodies through
   * unchanged, treats every message as unread and ignores dropped messages.
   */
  @Override
  public IExtendMsgHandler getExtendMsgHandler() {
    return new IExtendMsgHandler() {
      @Override
      public int genMsgSvrStatus(Message message) {
        return 0;
      }

      @Override
      public MessageBody hackMessage(MessageBody messageBody, int version) {
        return messageBody;
      }

      @Override
      public boolean isMsgUnread(Message message) {
        return true;
      }

      @Override
      public void notifyMessageDropped(MessageBody messageBody) {
      }
    };
  }

  /**
   * Returns the same value as getAppId.
   */
  @Override
  public int getImAppId() {
    return getAppId();
  }

  @Nullable
  @Override
  public Map<String, String> getRequestCommonHeader() {
    return BIMClient.getInstance().getEnvService().getHeaderMap();
  }

  @Override
  public String getSecUid() {
    return "sec_uid";
  }

  @Override
  public String getToken() {
    return BIMClient.getInstance().getToken();
  }

  @Override
  public long getUid() {
    return BIMClient.getInstance().getCurrentUserID();
  }

  @Override
  public boolean isMainProcess() {
    return true;
  }

  @Override
  public boolean isNetAvailable() {
    return NetworkUtils
        .isNetworkAvailable(IMClient.inst().getContext());
  }

  @Override
  public boolean isWsConnected() {
    return BIMClient.getInstance().getWsService().isConnect();
  }

  @Override
  public void logRequest(RequestItem requestItem) {

  }

  @Override
  public void onLocalPush(List<Message> list) {
  }

  /**
   * A result of 0 is logged as the start of a global pull. Any other value is logged as its end,
   * together with that result.
   */
  @Override
  public void onGlobalPulling(int inbox, int result) {
    if (result == 0) {
      Log.i(TAG, "Start global pull inbox " + inbox);
    } else {
      Log.i(TAG, "End global pull inbox " + inbox + ", result " + result);
    }
  }

  /**
   * Both times are formatted as epoch milliseconds with the shared formatter. "HH" is the 24-hour
   * clock.
   */
  @Override
  public void onIMInitPageResult(int resultCode, long spentTime, long outSpentTime) {
    Log
        .i(TAG, "onIMInitPageResult:(" + resultCode + ") from " + sdf
            .format(spentTime) + " to " + sdf.format(outSpentTime));
  }

  /**
   * Keys 2 and 3 share one message. Any other key leaves errMsg empty, so key 9, for example, logs
   * just "Init IM ".
   */
  @Override
  public void onIMInitResult(int resultCode, int key) {
    String errMsg = "";
    switch (key) {
      case 0:
        errMsg = "start";
        break;
      case 1:
        errMsg = "error";
        break;
      case 2:
      case 3:
        errMsg = "already inited";
        break;
    }
    Log.i(TAG, "Init IM " + errMsg);
  }

  @Override
  public void onPullMsg(int inboxType, int status) {
    // statuses 5 and 7 mark a finished pull
    if (status != 5 && status != 7) {
      // The new Exception is passed only so the log entry carries the caller's stack trace;
      // nothing is thrown.
      Log.i(TAG, "Pulling Msg inboxType = " + inboxType, new Exception());
    } else {
      Log.i(TAG, "Pull Msg Completed inboxType = " + inboxType, new Exception());
    }
  }

  @Override
  public void onPullRecentMsg(int inbox, String source, int state) {

  }

  @Override
  public void onTokenInvalid(int errorCode) {
    BIMClient.getInstance().callTokenInvalid(errorCode);
  }

  /**
   * Reads the common header map on every send, the same map getRequestCommonHeader returns, and
   * passes it to the websocket service along with the frame.
   */
  @Override
  public void send(int cmd, long serverId, String path, byte[] data) {
    Map<String, String> header = BIMClient.getInstance().getEnvService().getHeaderMap();
    BIMClient.getInstance().getWsService().sendMsg(cmd, serverId, path, data, header);
  }

  /**
   * Both HTTP paths go to BIMClient's net service. The result comes back through the callback
   * here, and as the returned stream in sendHttpStream.
   */
  @Override
  public void sendHttp(HttpRequest request, HttpCallback callback) {
    BIMClient.getInstance().getNetService().enqueue(request, callback);
  }

  @Override
  public InputStream sendHttpStream(HttpStreamRequest request) {
    return BIMClient.getInstance().getNetService().getHttpStream(request);
  }

  private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

  @Override
  public boolean forbidReportUnreadCount() {
    return false;
  }

  @Override
  public boolean forbidReportMetrics() {
    return false;
  }
}
