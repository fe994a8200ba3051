// Stand-in for the RudderStack Android SDK (not served at the versions tried): analytics that record
// locally, on the device, and send nothing.
package com.rudderstack.android.sdk.core;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RudderClient {
    private static RudderClient instance;
    private final List<Map<String, Object>> events = new ArrayList<>();
    private RudderTraits traits;

    private RudderClient() {
    }

    public static synchronized RudderClient getInstance(Context context, String writeKey) {
        if (instance == null) instance = new RudderClient();
        return instance;
    }

    public synchronized void track(String event, RudderProperty property) {
        Map<String, Object> e = new HashMap<>();
        e.put("event", event);
        e.put("properties", property == null ? Collections.emptyMap() : property.getMap());
        events.add(e);
        Log.d("RudderClient", "track " + e);
    }

    public synchronized void track(String event) {
        track(event, null);
    }

    public synchronized void identify(RudderTraits traits) {
        this.traits = traits;
    }

    /** The events recorded so far, oldest first. */
    public synchronized List<Map<String, Object>> getRecordedEvents() {
        return new ArrayList<>(events);
    }

    public synchronized RudderTraits getTraits() {
        return traits;
    }
}
