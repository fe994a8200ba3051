// Stand-in for ByteDance AppLog (Rangers), which no registry serves: events are recorded locally, on the
// device, and sent nowhere; the device ids are made once and kept.
package com.bytedance.applog;

public class InitConfig {
    private final String aid;
    private final String channel;
    private UriConfig uriConfig;
    private boolean autoStart = true;
    private boolean autoTrackEnabled = true;
    private boolean logEnable;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() { return aid; }

    public String getChannel() { return channel; }

    public void setUriConfig(UriConfig uriConfig) { this.uriConfig = uriConfig; }

    public void setAutoStart(boolean autoStart) { this.autoStart = autoStart; }

    public boolean isAutoStart() { return autoStart; }

    public void setAutoTrackEnabled(boolean enabled) { this.autoTrackEnabled = enabled; }

    public void setLogEnable(boolean enable) { this.logEnable = enable; }
}
