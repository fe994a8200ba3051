/*
 * Fetches where the long connection lives, always over HTTP, and turns the response headers into a
 * WSConfig. get sends an empty request body. handleResponse splits ws_urls on commas and parses
 * method_id and service_id, using 0 when a header is missing or not a number.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Asks the server where the long connection is (GET_WS_CONFIG). The answer comes in the
 * response headers: ws_urls (comma separated), appkey, fpid, method_id and service_id.
 */
public class GetWSConfigHandler extends IMBaseHandler<GetWSConfigHandler.WSConfig> {

    /**
     * Where and how to open the long connection.
     */
    public static class WSConfig {
        /**
         * The addresses in the order the ws_urls header lists them.
         */
        private final List<String> urls;
        private final String appkey;
        private final String fpid;
        /**
         * This is 0 when the header is missing or not a number, and the same holds for serviceId.
         */
        private final long methodId;
        private final long serviceId;

        public WSConfig(List<String> urls, String appkey, String fpid, long methodId, long serviceId) {
            this.urls = urls;
            this.appkey = appkey;
            this.fpid = fpid;
            this.methodId = methodId;
            this.serviceId = serviceId;
        }

        public List<String> getUrls() { return urls; }
        public String getAppkey() { return appkey; }
        public String getFpid() { return fpid; }
        public long getMethodId() { return methodId; }
        public long getServiceId() { return serviceId; }

        @Override
        public String toString() {
            // appkey and fpid are left out of the printed form.
            return "WSConfig{urls=" + urls + ", methodId=" + methodId + ", serviceId=" + serviceId + "}";
        }
    }

    public GetWSConfigHandler(IRequestListener<WSConfig> listener) {
        super(IMCMD.GET_WS_CONFIG.getValue(), listener);
    }

    public void get() {
        sendRequest(new RequestBody.Builder().build());
    }

    @Override
    protected boolean forceHttp() {
        // The item is marked to go over HTTP even when a long connection is up.
        return true;
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // Success needs the ws_urls header; the other headers may be absent and then come out as
        // null or 0.
        return item.isSuccess() && item.getResponse().headers != null && item.getResponse().headers.containsKey("ws_urls");
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable next) {
        if (!isSuccess(item)) {
            callbackError(item);
            return;
        }
        Map<String, String> headers = item.getResponse().headers;
        // No trimming is done, and String.split drops only trailing empty parts, so "a, b," gives
        // ["a", " b"]. The parts are copied into an ArrayList because Arrays.asList is fixed-size.
        List<String> urls = new ArrayList<>(Arrays.asList(headers.get("ws_urls").split(",")));
        callbackResult(new WSConfig(urls, headers.get("appkey"), headers.get("fpid"), parse(headers.get("method_id")), parse(headers.get("service_id"))));
    }

    private static long parse(String value) {
        try {
            // The value is trimmed before parsing, so " 42 " gives 42. Null gives 0, and text that
            // is not a long falls to the catch and also gives 0.
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
