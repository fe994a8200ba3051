/*
 * A lazily created singleton. init stores the options and hooks foreground and connectivity
 * events, setAbsBridge supplies the host bridge, and login turns on message pulls.
 * buildRequestItem gives each request a fresh sequence id and the bridge's token; send then either
 * parks it in mPending for the long connection or posts it over HTTP. onGetWsMsg decodes frames,
 * onResponse matches them to mPending by sequence id, and unmatched frames run on the main thread
 * as notifications. logout fails the parked requests and stops later pulls.
 */
package com.bytedance.im.core.client;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.bytedance.im.core.BuildConfig;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.GetMessagesByUserHandler;
import com.bytedance.im.core.internal.link.handler.IMHandlerCenter;
import com.bytedance.im.core.internal.queue.IMRequestQueueManager;
import com.bytedance.im.core.internal.queue.RequestCallback;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.ThreadUtils;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.TraceStruct;
import com.bytedance.im.core.proto.AuthType;
import com.bytedance.im.core.proto.Request;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.Response;
import com.bytedance.im.core.service.net.http.HttpCallback;
import com.bytedance.im.core.service.net.http.HttpRequest;
import com.bytedance.im.core.service.net.http.HttpResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The IM core under BIMClient. Requests are Wire Request messages; they leave through the bridge,
 * over the long connection when it is up and over HTTP otherwise, and their Response comes back
 * by sequence id. A Response that answers no request is a push and goes to IMHandlerCenter.
 * Messages sent to the user while no long connection carries them are pulled from the server
 * (GET_MESSAGES_BY_USER): at login, when the app comes to the foreground and when the network
 * comes back, as the options ask.
 */
public class IMClient {
    private static final String TAG = "IMClient";
    /** Path of the HTTP endpoint that takes a Request and answers a Response. */
    public static final String HTTP_PATH = "/v1/message/send";
    /**
     * Content type of the HTTP body, which is the Wire-encoded Request.
     */
    private static final String MEDIA_TYPE = "application/x-protobuf";
    /** onPullMsg statuses: a pull under way, and one finished well or not. */
    private static final int PULL_STATUS_PULLING = 1;
    private static final int PULL_STATUS_SUCCESS = 5;
    private static final int PULL_STATUS_FAILED = 7;

    /**
     * Volatile so that the double-checked locking in inst never hands out a partly built instance.
     */
    private static volatile IMClient sInstance;
    /** Difference between the server clock and the local one, from the last response. */
    private static volatile long sServerTimeDiff;

    private Context mAppContext;
    private IMOptions mOptions = new IMOptions();
    private IClientBridge mBridge;
    private InitObserver mInitObserver;
    private volatile boolean mLogin;
    /**
     * Counts started activities and is only updated when the foreground-pull option registered the
     * lifecycle callbacks.
     */
    private int mStartedActivities;
    /**
     * Seeded from the last five digits of the millisecond clock times 1000, then incremented
     * before each use: a clock ending in 12345 gives a seed of 12345000 and a first id of
     * 12345001.
     */
    private final AtomicLong mSeq = new AtomicLong(System.currentTimeMillis() % 100000 * 1000);
    /**
     * Holds only long-connection requests, keyed by sequence id, until a matching response or
     * logout removes them; HTTP requests never enter it.
     */
    private final Map<Long, Pending> mPending = new ConcurrentHashMap<>();

    private static class Pending {
        final RequestItem item;
        final RequestCallback callback;

        Pending(RequestItem item, RequestCallback callback) {
            this.item = item;
            this.callback = callback;
        }
    }

    public static IMClient inst() {
        if (sInstance == null) {
            synchronized (IMClient.class) {
                if (sInstance == null) sInstance = new IMClient();
            }
        }
        return sInstance;
    }

    public static long getServerNtpTime() {
        // With no response seen yet the offset is 0 and this is the local clock; if the server's
        // end time ran 2000 ms ahead of the local clock, this adds 2000.
        return System.currentTimeMillis() + sServerTimeDiff;
    }

    public void init(Application application, IMOptions options) {
        this.mAppContext = application.getApplicationContext();
        // A null options keeps the defaults built with the field.
        if (options != null) this.mOptions = options;
        IMLog.i(TAG, "init host " + mOptions.httpHost);
        if (mOptions.isSwitchToForegroundPullMsg) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(Activity activity) {
                    // Only the start that takes the count from 0 to 1, meaning the app came to the
                    // foreground, pulls; later starts just count. The pull is not an init and does
                    // nothing before login.
                    if (mStartedActivities++ == 0) pullMessages(false);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Clamped at zero so that a stop without a counted start, such as one for an
                    // activity started before registration, cannot make the count negative.
                    mStartedActivities = Math.max(0, mStartedActivities - 1);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
        if (mOptions.isNetChangePullMsg) {
            mAppContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Runs on every connectivity broadcast but pulls only when the bridge reports
                    // the network available.
                    if (mBridge != null && mBridge.isNetAvailable()) pullMessages(false);
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void setmAppContext(Context context) {
        this.mAppContext = context;
    }

    public Context getContext() {
        return mAppContext;
    }

    public IMOptions getOptions() {
        return mOptions;
    }

    public void setAbsBridge(IClientBridge bridge) {
        this.mBridge = bridge;
    }

    public IClientBridge getBridge() {
        return mBridge;
    }

    public void setInitObserver(InitObserver observer) {
        this.mInitObserver = observer;
    }

    public boolean isLogin() {
        return mLogin;
    }

    /**
     * Starts the session of the bridge's uid. Its init is a pull of the messages sent to the user
     * since this device's last pull; older history each conversation loads on demand.
     */
    public void login() {
        // Must be set before pullMessages, which returns early while logged out.
        mLogin = true;
        IMLog.i(TAG, "login uid " + (mBridge == null ? 0 : mBridge.getUid()));
        pullMessages(true);
    }

    /**
     * Pulls the user's new messages while logged in, telling the bridge when the pull starts and
     * ends; the pull of a login is the init the InitObserver is told of.
     */
    private void pullMessages(final boolean init) {
        // Foreground, network and login pulls all pass this guard, so none of them run before
        // login or without a bridge.
        if (!mLogin || mBridge == null) return;
        // Only the first configured inbox type is pulled and reported.
        final int inbox = mOptions.supportInboxType[0];
        // The bridge hears of the start twice: onGlobalPulling with 0 and onPullMsg with
        // PULL_STATUS_PULLING.
        mBridge.onGlobalPulling(inbox, 0);
        mBridge.onPullMsg(inbox, PULL_STATUS_PULLING);
        new GetMessagesByUserHandler(new IRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The Boolean result is not read; reaching onSuccess alone counts as a successful
                // pull.
                pullEnd(inbox, init, true);
            }

            @Override
            public void onFailure(IMError error) {
                IMLog.i(TAG, "pull messages failed " + error);
                pullEnd(inbox, init, false);
            }
        }).pull();
    }

    private void pullEnd(int inbox, boolean init, boolean success) {
        if (mBridge != null) {
            // Both bridge hooks get the same end status, 5 on success or 7 on failure.
            mBridge.onPullMsg(inbox, success ? PULL_STATUS_SUCCESS : PULL_STATUS_FAILED);
            mBridge.onGlobalPulling(inbox, success ? PULL_STATUS_SUCCESS : PULL_STATUS_FAILED);
        }
        // Only the login pull tells the observer, in this fixed order and even on failure; only
        // onInboxInitMessageEnd learns whether the pull succeeded.
        if (init && mInitObserver != null) {
            mInitObserver.onInboxInitEnd(inbox);
            mInitObserver.onInboxInitMessageEnd(inbox, success);
            mInitObserver.onInitMessageEnd();
            mInitObserver.onInitEnd();
        }
    }

    public void logout() {
        // Cleared first so that any pull triggered after this point returns early.
        mLogin = false;
        IMRequestQueueManager.inst().clear();
        // Each parked long-connection request is answered with STATUS_NET_ERROR and "logout", so
        // its caller is not left waiting; HTTP requests already in flight still finish through
        // their own callback.
        for (Pending pending : mPending.values()) {
            pending.item.setError(RequestItem.STATUS_NET_ERROR, "logout");
            pending.callback.onResponse(pending.item);
        }
        mPending.clear();
    }

    public void onWsConnSucc() {
        IMLog.i(TAG, "ws connected");
    }

    public void onWsConnFailed() {
        IMLog.i(TAG, "ws connect failed");
    }

    /**
     * A frame from the long connection: the Response of a request sent over it, or a push.
     */
    public void onGetWsMsg(String encodeType, byte[] data, String channelId) {
        try {
            // A frame that fails to decode is logged and dropped, so any request waiting on it
            // stays in mPending.
            Response response = Response.ADAPTER.decode(data);
            onResponse(response, true);
        } catch (Exception e) {
            IMLog.e("decode ws frame failed", e);
        }
    }

    public RequestItem buildRequestItem(int cmd, int inboxType, RequestBody body, Object... params) {
        // Each item gets a new sequence id, the SDK build's version code and TOKEN_AUTH; the inbox
        // type and body come from the caller.
        Request.Builder builder = new Request.Builder()
                .cmd(cmd)
                .sequence_id(mSeq.incrementAndGet())
                .sdk_version(String.valueOf(BuildConfig.VERSION_CODE))
                .inbox_type(inboxType)
                .auth_type(AuthType.TOKEN_AUTH)
                .body(body);
        // Without a bridge the Request carries no token, device id or headers.
        if (mBridge != null) {
            builder.token(mBridge.getToken());
            builder.device_id(mBridge.getDeviceId());
            builder.headers(mBridge.getRequestCommonHeader() == null ? new java.util.HashMap<String, String>() : mBridge.getRequestCommonHeader());
        }
        // The extra params ride along on the item unchanged.
        return new RequestItem(builder.build(), params);
    }

    /**
     * Sends the item; the callback gets it back with its response, or with a transport error.
     */
    public void send(final RequestItem item, boolean forceHttp, final RequestCallback callback) {
        // Without a bridge the callback fails synchronously, before anything is encoded or logged.
        if (mBridge == null) {
            item.setError(RequestItem.STATUS_NET_ERROR, "no bridge");
            callback.onResponse(item);
            return;
        }
        item.markSend();
        mBridge.logRequest(item);
        final byte[] data = Request.ADAPTER.encode(item.getRequest());
        // The item is parked before bridge.send so that a reply arriving at once still finds it;
        // otherwise onResponse would take the reply for a push.
        if (!forceHttp && mBridge.isWsConnected()) {
            mPending.put(item.getSeqId(), new Pending(item, callback));
            mBridge.send(item.getCmd(), item.getSeqId(), HTTP_PATH, data);
            return;
        }
        // The full URL is httpHost followed by HTTP_PATH; with no host set, the bare path is used.
        String url = mOptions.httpHost == null ? HTTP_PATH : mOptions.httpHost + HTTP_PATH;
        mBridge.sendHttp(new HttpRequest(url, data, MEDIA_TYPE, mBridge.getRequestCommonHeader()), new HttpCallback() {
            @Override
            public void onFailure(Exception e, String url, String requestId, int statusCode) {
                // A status of 0 means no HTTP answer and becomes STATUS_NET_ERROR; any other
                // status is kept as the error code, with an empty message when there is no
                // exception.
                item.setError(statusCode == 0 ? RequestItem.STATUS_NET_ERROR : statusCode, e == null ? "" : e.getMessage());
                callback.onResponse(item);
            }

            @Override
            public void onResponse(HttpResponse response, String url, String requestId, int statusCode) {
                try {
                    // HTTP replies bypass mPending and go straight onto this item, marked as not
                    // from the long connection.
                    Response resp = Response.ADAPTER.decode(response.getData());
                    updateServerTime(resp);
                    item.setResponse(resp, false);
                    // A status_code of 1 is also reported to the bridge, after the response is
                    // stored; the callback is still called below.
                    if (resp.status_code != null && resp.status_code == 1 && mBridge != null) {
                        mBridge.onTokenInvalid(resp.status_code);
                    }
                } catch (Exception e) {
                    // An undecodable body marks the item with the HTTP response code; the callback
                    // still runs once.
                    item.setError(response.getCode(), "bad response");
                }
                callback.onResponse(item);
            }
        });
    }

    private void onResponse(Response response, boolean fromWs) {
        updateServerTime(response);
        // A response without a sequence id, or with one nothing is waiting for, is handled as a
        // push.
        Pending pending = response.sequence_id == null ? null : mPending.remove(response.sequence_id);
        if (pending != null) {
            pending.item.setResponse(response, fromWs);
            pending.callback.onResponse(pending.item);
            return;
        }
        // The push is wrapped in a RequestItem built from null so that notification handlers get
        // the same shape as request replies.
        final RequestItem push = new RequestItem(null);
        push.setResponse(response, fromWs);
        final TraceStruct trace = new TraceStruct();
        trace.fromWs = fromWs;
        trace.logId = response.log_id;
        // Notification handling is posted to the main thread, with the trace carrying the
        // transport and the server log id.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                IMHandlerCenter.inst().handleNotify(response.cmd, push, trace);
            }
        });
    }

    private static void updateServerTime(Response response) {
        // Only a positive end time updates the offset; a missing or zero one keeps the previous
        // value. The local clock is read on arrival, so transit time is folded into the offset.
        if (response != null && response.server_execution_end_time != null && response.server_execution_end_time > 0) {
            sServerTimeDiff = response.server_execution_end_time - System.currentTimeMillis();
        }
    }
}
