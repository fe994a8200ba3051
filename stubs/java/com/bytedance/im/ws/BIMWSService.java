/*
 * connect starts one daemon poll thread, and disconnect clears pollThread before interrupting it;
 * the loop runs only while pollThread is still its own thread, so a later connect retires the old
 * loop. Every status change goes through setStatus, which tells the listener only when the value
 * actually changes. Each sendMsg call posts from a fresh thread of its own.
 */
package com.bytedance.im.ws;

import android.app.Application;
import android.util.Log;

import com.bytedance.im.core.api.enums.BIMConnectStatus;
import com.bytedance.im.core.service.IMAccessor;
import com.bytedance.im.core.service.interfaces.IMCommonCallback;
import com.bytedance.im.core.service.interfaces.IMCommonListener;
import com.bytedance.im.core.service.ws.IMWSService;
import com.bytedance.im.core.service.ws.OnGetMsgListener;
import com.bytedance.im.core.service.ws.WSParameter;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the IM SDK's long-connection component (com.bytedance.im.ws.BIMWSService, loaded
 * by name by ExpandManager; its WebSocket channel library is not served). The connection is a
 * long poll on the first url of the WS config: {@code GET url?uid=&token=} returns the pushes
 * waiting for the user as frames (4-byte length, then the bytes), each handed to the SDK; a frame
 * the SDK sends is posted to the IM host and its answer handed back the same way.
 */
public class BIMWSService extends IMWSService {
    private static final String TAG = "BIMWSService";
    private static final int READ_TIMEOUT_MS = 30000;

    private volatile WSParameter parameter;
    private volatile IMCommonListener<Integer> connectListener;
    private volatile OnGetMsgListener msgListener;
    private volatile int status = BIMConnectStatus.BIM_CONNECT_STATUS_UNKNOWN.getValue();
    private volatile Thread pollThread;

    @Override
    public void init(Application application, IMAccessor imAccessor) {
    }

    @Override
    public void onConfigReady(String config) {
    }

    @Override
    public void onLogin(Application application, long uid) {
    }

    @Override
    public void onLogout() {
        disconnect();
    }

    @Override
    public void connect(WSParameter parameter, IMCommonCallback<Boolean> callback) {
        if (parameter == null || parameter.getUrls() == null || parameter.getUrls().isEmpty()) {
            if (callback != null) callback.onFailed(-1, "no long-connection url");
            return;
        }
        disconnect();
        this.parameter = parameter;
        final Thread thread = new Thread(this::pollLoop, "im-long-poll");
        thread.setDaemon(true);
        pollThread = thread;
        thread.start();
        // Success here means only that the poll thread started; no server has answered yet.
        if (callback != null) callback.onSuccess(true);
    }

    @Override
    public void disconnect() {
        Thread thread = pollThread;
        pollThread = null;
        if (thread != null) thread.interrupt();
        setStatus(BIMConnectStatus.BIM_CONNECT_STATUS_UNKNOWN.getValue());
    }

    @Override
    public boolean isConnect() {
        return status == BIMConnectStatus.BIM_CONNECT_STATUS_CONNECTED.getValue();
    }

    @Override
    public int getConnectStatus() {
        return status;
    }

    /**
     * Posts the frame to the IM host's request path; the answer comes back as a received frame.
     */
    @Override
    public void sendMsg(int cmd, long seqId, String path, byte[] data, Map<String, String> header) {
        final WSParameter p = parameter;
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                URL base = new URL(p.getUrls().get(0));
                conn = (HttpURLConnection) new URL(base.getProtocol(), base.getHost(), base.getPort(), path).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-protobuf");
                if (header != null) {
                    for (Map.Entry<String, String> e : header.entrySet()) conn.setRequestProperty(e.getKey(), e.getValue());
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(data);
                }
                byte[] answer = readAll(conn.getInputStream());
                OnGetMsgListener listener = msgListener;
                if (listener != null) listener.onGetMsg("pb", answer, "poll");
            } catch (Exception e) {
                Log.e(TAG, "send failed", e);
                setStatus(BIMConnectStatus.BIM_CONNECT_STATUS_FAILED.getValue());
            } finally {
                if (conn != null) conn.disconnect();
            }
        }, "im-long-poll-send").start();
    }

    @Override
    public void setConnectChangedListener(IMCommonListener<Integer> listener) {
        this.connectListener = listener;
    }

    @Override
    public void setOnGetMsgListener(OnGetMsgListener listener) {
        this.msgListener = listener;
    }

    private void pollLoop() {
        setStatus(BIMConnectStatus.BIM_CONNECT_STATUS_CONNECTING.getValue());
        while (pollThread == Thread.currentThread()) {
            HttpURLConnection conn = null;
            try {
                WSParameter p = parameter;
                String url = p.getUrls().get(0) + "?uid=" + p.getUid() + "&token=" + URLEncoder.encode(String.valueOf(p.getToken()), StandardCharsets.UTF_8.name());
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setReadTimeout(READ_TIMEOUT_MS);
                int code = conn.getResponseCode();
                if (code != 200 && code != 204) {
                    setStatus(BIMConnectStatus.BIM_CONNECT_STATUS_FAILED.getValue());
                    Thread.sleep(1000);
                    continue;
                }
                setStatus(BIMConnectStatus.BIM_CONNECT_STATUS_CONNECTED.getValue());
                // A 204 means no pushes are waiting, so the next poll starts at once with no
                // delay.
                if (code == 204) continue;
                DataInputStream in = new DataInputStream(conn.getInputStream());
                while (true) {
                    int length;
                    // If the body ends where a length would be read, this poll ends normally. If
                    // it ends inside a frame's bytes, readFully throws, and that is handled like
                    // any failed poll: the status becomes failed and the loop waits one second.
                    try {
                        length = in.readInt();
                    } catch (EOFException end) {
                        break;
                    }
                    byte[] frame = new byte[length];
                    in.readFully(frame);
                    OnGetMsgListener listener = msgListener;
                    if (listener != null) listener.onGetMsg("pb", frame, "poll");
                }
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                Log.e(TAG, "poll failed", e);
                setStatus(BIMConnectStatus.BIM_CONNECT_STATUS_FAILED.getValue());
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    return;
                }
            } finally {
                if (conn != null) conn.disconnect();
            }
        }
    }

    private void setStatus(int newStatus) {
        if (status == newStatus) return;
        status = newStatus;
        IMCommonListener<Integer> listener = connectListener;
        if (listener != null) listener.onChanged(newStatus);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
