package com.bytedance.im.core.internal.queue;

import com.bytedance.im.core.proto.Request;
import com.bytedance.im.core.proto.Response;

/**
 * One request in flight: the Wire request, the response once it arrives, the caller's params and
 * the transport status. It succeeds when a response came back with status_code 0.
 */
public class RequestItem {
    /** Transport status: no transport error. */
    public static final int STATUS_OK = 0;
    /** Transport status: the request never got an answer. */
    public static final int STATUS_NET_ERROR = -1000;

    private final Request request;
    private final Object[] params;
    private Response response;
    private int status;
    private int errorCode;
    private String errorMsg;
    private boolean fromWs;
    private final long createTime = System.currentTimeMillis();
    private long sendTime;
    private RequestCallback callback;
    private RequestCallback responseCallback;
    private boolean forceHttp;
    private long timeoutMillis = 15000;

    public RequestItem(Request request, Object... params) {
        this.request = request;
        this.params = params == null ? new Object[0] : params;
    }

    /**
     * An item that failed before it was sent, with the given error code.
     */
    public static RequestItem buildError(int code) {
        RequestItem item = new RequestItem(null);
        item.errorCode = code;
        item.status = code;
        return item;
    }

    public Request getRequest() {
        return request;
    }

    public int getCmd() {
        return request == null ? 0 : request.cmd;
    }

    public long getSeqId() {
        return request == null || request.sequence_id == null ? 0 : request.sequence_id;
    }

    public Object[] getParams() {
        return params;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response, boolean fromWs) {
        this.response = response;
        this.fromWs = fromWs;
    }

    public boolean isSuccess() {
        return response != null && response.status_code != null && response.status_code == 0;
    }

    /**
     * The server's status code, or the local error code when no response arrived.
     */
    public int getCode() {
        if (response != null && response.status_code != null) return response.status_code;
        return errorCode != 0 ? errorCode : -1;
    }

    public int getStatus() {
        return status;
    }

    public void setError(int status, String msg) {
        this.status = status;
        this.errorMsg = msg;
    }

    public String getErrorMsg() {
        if (response != null && response.error_desc != null) return response.error_desc;
        return errorMsg;
    }

    public boolean responseFromWs() {
        return fromWs;
    }

    public String getResponseLogId() {
        return response == null ? null : response.log_id;
    }

    public void markSend() {
        sendTime = System.currentTimeMillis();
    }

    public long getQueueWaitTime() {
        return sendTime == 0 ? 0 : sendTime - createTime;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    /**
     * Called once by the request queue with the answered (or failed) item.
     */
    public RequestCallback getResponseCallback() {
        return responseCallback;
    }

    public void setResponseCallback(RequestCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    public boolean isForceHttp() {
        return forceHttp;
    }

    public void setForceHttp(boolean forceHttp) {
        this.forceHttp = forceHttp;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }
}
