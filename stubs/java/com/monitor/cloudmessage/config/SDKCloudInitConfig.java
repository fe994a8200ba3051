// Stand-in for APMInsight cloud message (Volcengine), which no registry serves: the configuration that the
// app hands to its cloud-command client.
package com.monitor.cloudmessage.config;

import android.content.Context;

public class SDKCloudInitConfig {
    private final Builder b;

    private SDKCloudInitConfig(Builder b) {
        this.b = b;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getAid() { return b.aid; }

    public String getToken() { return b.token; }

    public Context getContext() { return b.context; }

    public String getChannel() { return b.channel; }

    public String getUpdateVersionCode() { return b.updateVersionCode; }

    public boolean isDebugMode() { return b.debugMode; }

    public SDKIDynamicParams getDynamicParams() { return b.dynamicParams; }

    public static class Builder {
        private String aid;
        private String token;
        private Context context;
        private boolean debugMode;
        private String channel;
        private String updateVersionCode;
        private SDKIDynamicParams dynamicParams;

        public Builder aid(String aid) { this.aid = aid; return this; }

        public Builder token(String token) { this.token = token; return this; }

        public Builder context(Context context) { this.context = context; return this; }

        public Builder debugMode(boolean debugMode) { this.debugMode = debugMode; return this; }

        public Builder channel(String channel) { this.channel = channel; return this; }

        public Builder updateVersionCode(String code) { this.updateVersionCode = code; return this; }

        public Builder setDynamicParams(SDKIDynamicParams params) { this.dynamicParams = params; return this; }

        public SDKCloudInitConfig build() { return new SDKCloudInitConfig(this); }
    }
}
