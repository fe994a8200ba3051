/*
 * Keeps one socket.io connection over an OkHttp WebSocket to the API host and turns incoming event
 * packets into EventBus messages. The constructor prepares the client builder, the wss request and
 * a single listener; connect builds a client and opens the socket, storing it in the static
 * webSocket field that retryConnect, the ping task and disconnect all check. Each connect ack or
 * pong from the server schedules one socket.io ping 25 s later, so pings keep chaining only while
 * the server answers. A close not started by disconnect, while a session cookie exists, triggers
 * up to five reconnect attempts, and processMsg parses event packets and dispatches them by their
 * proc value.
 */
package com.alranix.drivepro.http.socket;

import android.text.TextUtils;

import app.event.EventMessage;

import app.session.AccountManager;

import app.util.AppLogger;

import com.prirevio.filepicker.util.GsonHelper;
import com.google.gson.reflect.TypeToken;
import com.alranix.drivepro.http.core.CookieJarImpl;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.socket.res.ChatMsgStateChange;
import com.alranix.drivepro.http.socket.res.FileConversionResult;
import com.alranix.drivepro.http.socket.res.FileConvertData;
import com.alranix.drivepro.http.socket.res.FileOperateRes;
import com.alranix.drivepro.http.socket.res.FileOperationObj;
import com.alranix.drivepro.http.socket.res.FriendSocket;
import com.alranix.drivepro.http.socket.res.GroupMsg;
import com.alranix.drivepro.http.socket.res.PaymentResult;
import com.alranix.drivepro.http.socket.res.QuiteTeamMsg;
import com.alranix.drivepro.http.socket.res.SocketRes;
import com.alranix.drivepro.model.Team;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

public class WebSocketHelper {

    /**
     * These are socket.io text packet prefixes: "40" acknowledges the connection, "42" carries an
     * event, "2" is a ping sent by the client and "3" is the server's pong.
     */
    private static final String CODE_CONNECTED = "40";
    private static final String CODE_NEW_MSG = "42";
    private static final String CODE_SEND_PING = "2";
    private static final String CODE_RECEIVE_PING = "3";
    private static final int MAX_RETRY_TIMES = 5;
    /**
     * 25000 ms serves three roles: OkHttp's own WebSocket ping-frame interval, the connect
     * timeout, and the delay before each socket.io ping.
     */
    private static final int PING_INTERVAL = 25 * 1000;
    /**
     * 1000 is the WebSocket normal-closure code; disconnect closes with it so onClosed can tell a
     * deliberate close and skip reconnecting.
     */
    private static final int ACTIVE_DISCONNECT = 1000;

    /**
     * Static so the listener and the ping task can compare against or use the current socket; it
     * is null whenever no connection is open or pending.
     */
    private static WebSocket webSocket;
    private static WebSocketHelper webSocketHelper;
    private OkHttpClient httpClient;
    private Request request;
    /**
     * Counts reconnect attempts since the last disconnect or reConnect; retryConnect stops once it
     * reaches MAX_RETRY_TIMES.
     */
    private int retryTimes = 0;
    private WebSocketListener webSocketListener;
    private OkHttpClient.Builder builder;
    /**
     * Shared by every scheduled ping; cancelling it drops any ping still waiting, and it is
     * recreated lazily by sendInterval.
     */
    private Timer timer;

    public static WebSocketHelper getInstance() {
        if (webSocketHelper == null) {
            webSocketHelper = new WebSocketHelper();
        }
        return webSocketHelper;
    }

    private WebSocketHelper(){
        builder = new OkHttpClient.Builder()
                .pingInterval(PING_INTERVAL, TimeUnit.MILLISECONDS)
                .connectTimeout(PING_INTERVAL, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true);

        // connect installs a fresh CookieJarImpl again before each build, so every client it
        // creates gets a new jar instance.
        builder.cookieJar(new CookieJarImpl());
        String host = ApiUrl.getHost().replace("https://", "wss://");
        // EIO=3 with transport=websocket asks the socket.io server for protocol version 3 over a
        // direct WebSocket, so packets arrive as the numeric-prefixed text the constants match.
        request = new Request.Builder()
                .url(host+"/socket.io/?clientType=quqiapp&businessId=disk&EIO=3&transport=websocket")
                .build();

        webSocketListener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                AppLogger.logInfo("QLog","onOpen: ---------------");

            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (text == null) return;
                // The connect ack starts the heartbeat and every pong continues it: the first ping
                // goes out 25 s after "40", and each "3" schedules the next.
                if (CODE_CONNECTED.equals(text) || CODE_RECEIVE_PING.equals(text)) {
                    sendInterval();//处理成功心跳信息
                } else if (text.startsWith(CODE_NEW_MSG)) {
                    processMsg(text);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {

            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                AppLogger.logInfo("QLog","onClosing: ---------------code: "+code+" -- reason: "+reason);
                // Answers a close started by the server with the same code, completing the closing
                // handshake so onClosed is reached.
                if (webSocket != null) webSocket.close(code, "断开连接...");
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                AppLogger.logInfo("QLog","onClosed: code: "+code+" --- reason: "+reason);
                // Clears the static field only if it still refers to this socket; when disconnect
                // and connect have already opened socket B, the late onClosed of the old socket A
                // leaves B in place.
                if (WebSocketHelper.webSocket == webSocket) WebSocketHelper.webSocket = null;
                // A server close with code 1000 is echoed by onClosing and therefore also ends
                // without retrying, exactly like a call to disconnect.
                if (code != ACTIVE_DISCONNECT && AccountManager.getInstance().hasSessionCookie()) {
                    retryConnect();
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // A failed connection is torn down through disconnect, which resets retryTimes and
                // does not schedule a retry from here.
                disconnect();
            }
        };
    }

    /**
     * Does nothing while a socket exists; otherwise it cancels pending pings and starts one
     * attempt, and with a limit of 5 the counter allows attempts at values 0 through 4. The
     * attempt completes asynchronously, so any further retry comes only from another onClosed
     * callback.
     */
    private synchronized void retryConnect() {
        if (webSocket != null) return;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (retryTimes < MAX_RETRY_TIMES) {
            AppLogger.logInfo("QLog","retryConnect: "+retryTimes);
            retryTimes++;
            connect();
        }
    }

    /**
     * Schedules a single delayed ping rather than a repeating one; if this runs twice before the
     * first task fires, two pings are queued on the shared timer.
     */
    private synchronized void sendInterval() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Reads the static field when the task runs, so a ping scheduled before a
                // disconnect is skipped if no socket remains.
                if (webSocket != null) {
                    try {
                        webSocket.send(CODE_SEND_PING);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, PING_INTERVAL);

    }

    /**
     * Not synchronized; an existing socket is first closed through disconnect, which also zeroes
     * the retry counter and cancels pings.
     */
    public void connect() {
        AppLogger.logInfo("QLog","-----------------: 1");
        if (webSocket != null) {
            disconnect();
        }
        if (builder != null) {
            if (request == null) return;
            builder.cookieJar(new CookieJarImpl());
            // A new client is built from the shared builder for every connection, so settings
            // changed on the builder apply from the next connect onward.
            httpClient = builder.build();
            // newWebSocket returns at once; whether the connection opens, fails or closes is
            // reported only through webSocketListener.
            webSocket = httpClient.newWebSocket(request, webSocketListener);
        }
    }

    /**
     * Resets the retry counter, drops pending pings and closes with code 1000, so the later
     * onClosed does not reconnect; the field is cleared at once, before the close completes.
     */
    public synchronized void disconnect() {
        retryTimes = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (webSocket != null) {
            webSocket.close(ACTIVE_DISCONNECT, "断开连接");
            webSocket = null;
        }
    }

    // 解析 socket.io 消息并按 proc 分发事件
    public void processMsg(String msg) {
        try{
            AppLogger.logInfo("QLog", "processMsg: msg = "+msg);
            // Removes the "42" prefix, leaving a JSON array such as
            // ["event","{\"proc\":10004,...}"] in which the second element is itself a JSON
            // string.
            String json = msg.substring(2);
            // A login-error payload is dropped before any parsing or event posting.
            if (json.contains("{\"err\":98,\"msg\":\"login error\"}")) {
                return;
            }
            List<String> list = GsonHelper.getInstance().fromJsonType(json,new TypeToken<List<String>>(){}.getType());
            // Packets without a payload element are ignored; for the example above, data becomes
            // {"proc":10004,...}.
            if (list.size() < 2) return;
            String data = list.get(1);
            AppLogger.logInfo("QLog","processMsg: data = "+data);
            // Every payload, including a null or empty one, is posted raw with code -999 before it
            // is filtered or dispatched.
            EventBus.getDefault().post(new EventMessage(-999,data));

            if (data == null || data.length() <= 0) return;

            // Parsed first without a type argument only to read proc; each case then parses the
            // same text again with its own data type.
            SocketRes socketRes = GsonHelper.getInstance().fromJsonType(data,new TypeToken<SocketRes>(){}.getType());
            if(socketRes==null) return;

            switch (socketRes.proc) {
                case 10001://文件系统更新通知
                    SocketRes<FileOperationObj> fileOperationSocketRes = GsonHelper.getInstance().fromJsonType(data, new TypeToken<SocketRes<FileOperationObj>>() {
                    }.getType());
                    if(fileOperationSocketRes!=null && fileOperationSocketRes.data!=null
                            && fileOperationSocketRes.data.notification!=null && !TextUtils.isEmpty(fileOperationSocketRes.data.notification.content)) {
                        // Each listed subType maps to its own event code and, apart from 7 and 8,
                        // carries the content parsed as FileOperateRes; subTypes not listed post
                        // nothing.
                        switch (fileOperationSocketRes.data.notification.subType) {
                            case 1:
                                EventBus.getDefault().post(new EventMessage(503, GsonHelper.getInstance().fromJson(fileOperationSocketRes.data.notification.content, FileOperateRes.class)));
                                break;
                            case 2:
                                EventBus.getDefault().post(new EventMessage(501, GsonHelper.getInstance().fromJson(fileOperationSocketRes.data.notification.content, FileOperateRes.class)));
                                break;
                            case 3:
                                EventBus.getDefault().post(new EventMessage(507, GsonHelper.getInstance().fromJson(fileOperationSocketRes.data.notification.content, FileOperateRes.class)));
                                break;
                            case 4:
                                EventBus.getDefault().post(new EventMessage(508, GsonHelper.getInstance().fromJson(fileOperationSocketRes.data.notification.content, FileOperateRes.class)));
                                break;
                            case 7:
                                FileConversionResult fileConversionResult = GsonHelper.getInstance().fromJsonType(fileOperationSocketRes.data.notification.content,new TypeToken<FileConversionResult>(){}.getType());
                                if(fileConversionResult==null || TextUtils.isEmpty(fileConversionResult.dataIds))
                                    return;

                                // dataIds must hold at least three underscore-separated parts: for
                                // "a_b_c" the event carries "a" and "c", plus a boolean that is
                                // true only when status is 0.
                                String[] strings =fileConversionResult.dataIds.split("_");
                                if(strings.length<3)
                                    return;
                                EventBus.getDefault().post(new EventMessage(500,new FileConvertData(fileConversionResult.status,fileConversionResult.status==0,strings[0],strings[2])));
                                break;
                            case 8:
                                // Posted without a payload; the notification content is not parsed
                                // for this subType.
                                EventBus.getDefault().post(new EventMessage(601));
                                break;
                            case 15:
                                EventBus.getDefault().post(new EventMessage(506, GsonHelper.getInstance().fromJson(fileOperationSocketRes.data.notification.content, FileOperateRes.class)));
                                break;
                            case 16:
                                EventBus.getDefault().post(new EventMessage(505, GsonHelper.getInstance().fromJson(fileOperationSocketRes.data.notification.content, FileOperateRes.class)));
                                break;
                            case 17:
                                EventBus.getDefault().post(new EventMessage(504, GsonHelper.getInstance().fromJson(fileOperationSocketRes.data.notification.content, FileOperateRes.class)));
                                break;
                            case 18:
                                EventBus.getDefault().post(new EventMessage(502, GsonHelper.getInstance().fromJson(fileOperationSocketRes.data.notification.content, FileOperateRes.class)));
                                break;
                        }
                    }
                    break;
                case 10005://聊天消息状态变更
                    // The nested proc is checked first by literal text match, so it must appear as
                    // "proc":10000 or "proc":10001 with no space after the colon.
                    if(!data.contains("\"proc\":10001")&& !data.contains("\"proc\":10000"))
                        return;
                    SocketRes<ChatMsgStateChange> chatMsgStateChangeSocketRes = GsonHelper.getInstance().fromJsonType(data, new TypeToken<SocketRes<ChatMsgStateChange>>() {
                    }.getType());
                    if(chatMsgStateChangeSocketRes!=null && chatMsgStateChangeSocketRes.data!=null
                            && chatMsgStateChangeSocketRes.data.data!=null && chatMsgStateChangeSocketRes.data.data.group_id!=null) {
                        if(chatMsgStateChangeSocketRes.data.proc==10000){
                            EventBus.getDefault().post(new EventMessage(108, chatMsgStateChangeSocketRes.data.data));
                        }else if(chatMsgStateChangeSocketRes.data.proc==10001){
                            // A 10001 change whose passport_id is the current user's id is not
                            // posted, so the user's own changes never produce event 109.
                            if(AccountManager.getInstance().getUserId()==chatMsgStateChangeSocketRes.data.data.passport_id)
                                return;
                            EventBus.getDefault().post(new EventMessage(109, chatMsgStateChangeSocketRes.data.data));
                        }
                    }
                    break;
                case 10004://群消息
                    SocketRes<GroupMsg> groupMsgSocketRes = GsonHelper.getInstance().fromJsonType(data, new TypeToken<SocketRes<GroupMsg>>() {
                    }.getType());
                    if(groupMsgSocketRes==null || groupMsgSocketRes.data==null)
                        return;
                    // Only the group_id is posted, not the whole group message.
                    EventBus.getDefault().post(new EventMessage(107, groupMsgSocketRes.data.group_id));
                    break;
                case 10010:
                    EventBus.getDefault().post(new EventMessage(104));
                    break;
                case 10011:
                    //退出团队
                    SocketRes<QuiteTeamMsg> quiteTeamMsgSocketRes = GsonHelper.getInstance().fromJsonType(data, new TypeToken<SocketRes<QuiteTeamMsg>>() {
                    }.getType());
                    // Leaving the team that is currently selected switches to the shared team when
                    // one exists and goes home, and in that case event 104 is not posted.
                    if(quiteTeamMsgSocketRes!=null && quiteTeamMsgSocketRes.data!=null
                            && quiteTeamMsgSocketRes.data.quqiId==AccountManager.getInstance().getCurrentTeamId()) {
                        Team team = AccountManager.getInstance().getSharedTeam();
                        if (team != null) {
                            AccountManager.getInstance().setCurrentTeamId(team.quqiId);
                        }
                        AccountManager.getInstance().goHome();
                        return;
                    }
                    // Leaving any other team posts the same payload-free event 104 as proc 10010.
                    EventBus.getDefault().post(new EventMessage(104));
                    break;
                case 10018:
                    //支付结果
                    SocketRes<PaymentResult> privilegeMsgSocketRes = GsonHelper.getInstance().fromJsonType(data, new TypeToken<SocketRes<PaymentResult>>() {
                    }.getType());
                    if(privilegeMsgSocketRes==null || privilegeMsgSocketRes.data==null)
                        return;
                    EventBus.getDefault().post(new EventMessage(2000, privilegeMsgSocketRes.data));
                    break;
                case 10019://好友
                    SocketRes<FriendSocket> friendMsgSocketRes = GsonHelper.getInstance().fromJsonType(data, new TypeToken<SocketRes<FriendSocket>>() {
                    }.getType());
                    if(friendMsgSocketRes==null || friendMsgSocketRes.data==null)
                        return;
                    EventBus.getDefault().post(new EventMessage(2005, friendMsgSocketRes.data));
                    break;
            }


        } catch (Exception e) {
            // Any parse, cast or index failure is printed and the packet is dropped; the
            // connection itself is unaffected.
            e.printStackTrace();
        }
    }

    /**
     * Gives reconnecting a fresh budget of five attempts; nothing happens if a socket is still
     * set, since retryConnect returns early then.
     */
    public void reConnect() {
        retryTimes = 0;//重置重连次数
        retryConnect();
    }
}
