/*
 * Host callbacks that IMClient calls instead of owning identity, storage or transport itself.
 * IMClient stamps getToken, getDeviceId and getRequestCommonHeader onto each Request.
 * isWsConnected picks the transport per send, and the pull cycle reports its progress through
 * onGlobalPulling and onPullMsg.
 */
package com.bytedance.im.core.client;

import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.ISP;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.service.net.http.HttpCallback;
import com.bytedance.im.core.service.net.http.HttpRequest;
import com.bytedance.im.core.service.net.http.HttpStreamRequest;
import com.bytedance.im.search.ISearchBridge;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * What IMClient asks of its host: identity (uid, token, app id, device id), transport (HTTP and
 * long-connection sends) and a few switches and notifications.
 */
public interface IClientBridge {
    int getAppId();

    int getImAppId();

    long getUid();

    String getSecUid();

    String getToken();

    String getDeviceId();

    boolean isMainProcess();

    /**
     * Checked by IMClient's connectivity receiver before it pulls messages.
     */
    boolean isNetAvailable();

    /**
     * IMClient reads this on each send: true routes the request through send and waits for its
     * reply by sequence id, false uses sendHttp.
     */
    boolean isWsConnected();

    boolean canShowConversation(Conversation conversation);

    boolean forbidInitWhileLogin();

    boolean forbidGetConfig();

    boolean forbidReportMetrics();

    boolean forbidReportUnreadCount();

    boolean isNewUser();

    boolean canUpdateMsgTableFlag();

    void doDBProxy();

    IFTSProxy getFtsProxy();

    ISearchBridge getSearchBridge();

    IExtendMsgHandler getExtendMsgHandler();

    ISP kevaSP(String spName);

    /**
     * IMClient uses these both as the Request's headers and as the HTTP request's headers; a null
     * map becomes empty in the Request only.
     */
    Map<String, String> getRequestCommonHeader();

    long currentNTPTime();

    /**
     * Called once per send, before the request is encoded.
     */
    void logRequest(RequestItem item);

    void onLocalPush(List<Message> list);

    /**
     * IMClient passes 0 at the start of a pull and 5 or 7 at its end.
     */
    void onGlobalPulling(int inbox, int result);

    void onIMInitPageResult(int resultCode, long spentTime, long outSpentTime);

    void onIMInitResult(int resultCode, int key);

    /**
     * IMClient passes 1 when a pull starts, then 5 on success or 7 on failure.
     */
    void onPullMsg(int inboxType, int status);

    void onPullRecentMsg(int inbox, String source, int state);

    /**
     * IMClient calls this from the HTTP path with the response's status_code when that code is 1.
     */
    void onTokenInvalid(int errorCode);

    /**
     * IMClient passes the command, the request's sequence id as serverId, its HTTP path and the
     * Wire-encoded Request bytes; the reply must come back through IMClient.onGetWsMsg.
     */
    void send(int cmd, long serverId, String path, byte[] data);

    /**
     * Used when the long connection is down or HTTP is forced; the callback must be called once
     * with either a response or a failure.
     */
    void sendHttp(HttpRequest request, HttpCallback callback);

    InputStream sendHttpStream(HttpStreamRequest request);
}
