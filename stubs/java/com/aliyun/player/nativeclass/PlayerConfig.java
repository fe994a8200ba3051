// Stand-in for the Aliyun player SDK (AliPlayer), which no registry serves: a plain player that keeps its
// state and answers its listeners, and decodes nothing.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mNetworkRetryCount = 2;
    public String mUserAgent;
    public int mPositionTimerIntervalMs = 500;
    private String[] customHeaders = new String[0];

    public void setCustomHeaders(String[] headers) { this.customHeaders = headers; }

    public String[] getCustomHeaders() { return customHeaders; }
}
