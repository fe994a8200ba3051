package apmlog;

/**
 * What the monitoring app-log is started with: the app id, token and channel.
 */
public class ApmInitConfig {
    private final String appId;
    private final String token;
    private final String channel;

    public ApmInitConfig(String appId, String token, String channel) {
        this.appId = appId;
        this.token = token;
        this.channel = channel;
    }

    public String getAppId() { return appId; }
    public String getToken() { return token; }
    public String getChannel() { return channel; }
}
