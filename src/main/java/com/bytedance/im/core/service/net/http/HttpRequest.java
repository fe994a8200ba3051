package com.bytedance.im.core.service.net.http;

import java.util.Map;

/**
 * One POST the SDK sends through IMNetService: the url, the body bytes and their media type.
 */
public class HttpRequest {
    private final String url;
    private final byte[] data;
    private final String mediaType;
    private final Map<String, String> headers;

    public HttpRequest(String url, byte[] data, String mediaType, Map<String, String> headers) {
        this.url = url;
        this.data = data;
        this.mediaType = mediaType;
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getData() {
        return data;
    }

    public String getMediaType() {
        return mediaType;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
