package apmlog;

/**
 * Told of the device ids the monitoring app-log assigned.
 */
public interface ApmDataObserver {
    void onIdLoaded(String did, String iid, String ssid);

    void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String oldSsid, String newSsid);
}
