// Stand-in for ByteDance AppLog (Rangers), which no registry serves: events are recorded locally, on the
// device, and sent nowhere; the device ids are made once and kept.
package com.bytedance.applog;

public class UriConfig {
    private final String domain;

    private UriConfig(String domain) {
        this.domain = domain;
    }

    public static UriConfig createByDomain(String domain, String[] extra) {
        return new UriConfig(domain);
    }

    public String getDomain() {
        return domain;
    }
}
