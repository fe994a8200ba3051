package apmlog;

/**
 * Stand-in for apmlog.ApmDataObserver of ByteDance's APM app-log library (not served by any
 * registry): told of the device ids the log assigned.
 */
public interface ApmDataObserver {
    void onIdLoaded(String did, String iid, String ssid);

    void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String oldSsid, String newSsid);
}
