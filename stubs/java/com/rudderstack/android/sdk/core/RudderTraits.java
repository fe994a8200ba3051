// Stand-in for the RudderStack Android SDK (not served at the versions tried): analytics that record
// locally, on the device, and send nothing.
package com.rudderstack.android.sdk.core;

import java.util.HashMap;
import java.util.Map;

public class RudderTraits {
    private final Map<String, Object> traits = new HashMap<>();

    public RudderTraits putId(String id) {
        traits.put("id", id);
        return this;
    }

    public RudderTraits putPhone(String phone) {
        traits.put("phone", phone);
        return this;
    }

    public Map<String, Object> getTraits() {
        return traits;
    }
}
