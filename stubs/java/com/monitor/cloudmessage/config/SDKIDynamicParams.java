// Stand-in for APMInsight cloud message (Volcengine), which no registry serves: the configuration that the
// app hands to its cloud-command client.
package com.monitor.cloudmessage.config;

public interface SDKIDynamicParams {
    String getDid();

    String getUserId();
}
