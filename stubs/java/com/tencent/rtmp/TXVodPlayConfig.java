// Stand-in for the Tencent LiteAV player SDK, which no registry serves: a plain player that keeps its state
// and reports the start of play to its listener, and decodes nothing.
package com.tencent.rtmp;

import java.util.HashMap;
import java.util.Map;

public class TXVodPlayConfig {
    private Map<String, String> headers = new HashMap<>();
    private String cacheFolderPath;
    private int maxCacheItems;
    private float maxBufferSize;

    public void setHeaders(Map<String, String> headers) { this.headers = headers; }

    public void setCacheFolderPath(String path) { this.cacheFolderPath = path; }

    public void setMaxCacheItems(int items) { this.maxCacheItems = items; }

    public void setMaxBufferSize(float size) { this.maxBufferSize = size; }
}
