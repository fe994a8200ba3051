package apmlog;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The monitoring app-log of one app id. It records locally: each app id gets a device id made on
 * this device, handed to every data observer; nothing is sent anywhere.
 */
public class ApmAppLog {
    private static final Map<String, ApmAppLog> instances = new ConcurrentHashMap<>();

    private final ApmInitConfig config;
    private final String did = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
    private final List<ApmDataObserver> observers = new CopyOnWriteArrayList<>();

    private ApmAppLog(ApmInitConfig config) {
        this.config = config;
    }

    public static void init(Context context, ApmInitConfig config) {
        if (config == null || config.getAppId() == null) return;
        if (!instances.containsKey(config.getAppId())) instances.put(config.getAppId(), new ApmAppLog(config));
    }

    /**
     * The log of an app id; one is made if init was not called for it.
     */
    public static ApmAppLog getInstance(String appId) {
        ApmAppLog log = instances.get(appId);
        if (log == null) {
            init(null, new ApmInitConfig(appId, null, null));
            log = instances.get(appId);
        }
        return log;
    }

    public String getDid() {
        return did;
    }

    public void addDataObserver(ApmDataObserver observer) {
        if (observer == null) return;
        observers.add(observer);
        observer.onIdLoaded(did, did, "");
    }

    public void removeDataObserver(ApmDataObserver observer) {
        observers.remove(observer);
    }
}
