// Stand-in for ByteDance AppLog (Rangers), which no registry serves: events are recorded locally, on the
// device, and sent nowhere; the device ids are made once and kept.
package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AppLog implements IAppLogInstance {
    private final List<IDataObserver> observers = new ArrayList<>();
    private final List<JSONObject> events = new ArrayList<>();
    private InitConfig config;
    private SharedPreferences prefs;
    private String userUniqueId;
    private boolean started;

    public static IAppLogInstance newInstance() {
        return new AppLog();
    }

    @Override
    public void init(Context context, InitConfig config) {
        this.config = config;
        this.prefs = context.getSharedPreferences("applog_stand_in_" + config.getAid(), Context.MODE_PRIVATE);
        if (config.isAutoStart()) start();
    }

    /** Starts: the ids are made once, kept, and told to the observers. */
    @Override
    public synchronized void start() {
        if (started || prefs == null) return;
        started = true;
        final String did = id("did");
        final String iid = id("iid");
        final String ssid = id("ssid");
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IDataObserver o : new ArrayList<>(observers)) o.onIdLoaded(did, iid, ssid);
        });
    }

    private String id(String key) {
        String v = prefs.getString(key, null);
        if (v == null) {
            // AppLog is given its device and install ids by its register server, but this stub
            // draws a random number here and keeps it in the preferences.
            v = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            prefs.edit().putString(key, v).apply();
        }
        return v;
    }

    @Override
    public void setEncryptAndCompress(boolean enable) { }

    @Override
    public synchronized void addDataObserver(IDataObserver observer) {
        observers.add(observer);
    }

    @Override
    public String getDid() {
        return started ? id("did") : "";
    }

    @Override
    public String getIid() {
        return started ? id("iid") : "";
    }

    @Override
    public void setUserUniqueID(String id) {
        this.userUniqueId = id;
    }

    @Override
    public synchronized void onEventV3(String event, JSONObject params) {
        try {
            JSONObject e = new JSONObject().put("event", event).put("params", params).put("user_unique_id", userUniqueId);
            events.add(e);
            Log.d("AppLog", "onEventV3 " + e);
        } catch (Exception ignored) {
        }
    }

    /** The events recorded so far, oldest first. */
    public synchronized List<JSONObject> getRecordedEvents() {
        return new ArrayList<>(events);
    }
}
