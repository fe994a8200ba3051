/*
 * Gates tagged JSON payloads: filterJson rejects an empty tag and, only when blockedTags is
 * non-empty, a tag the subclass hook isBlockedTag rejects; otherwise it returns true. For a
 * passing tag listed in keyRules, each top-level key of the parsed payload is offered to
 * shouldRemoveKey and removed when that hook answers true.
 */
package json2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonKeyFilter {
    public HashSet<String> blockedTags;
    public HashMap<String, HashSet<String>> keyRules;

    public JsonKeyFilter(HashSet<String> blockedTags, HashMap<String, HashSet<String>> keyRules) {
        this.blockedTags = blockedTags;
        this.keyRules = keyRules;
    }

    public final boolean filterJson(String tag, String jsonString) {
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        if (blockedTags != null && blockedTags.size() > 0) {
            if (isBlockedTag(tag)) {
                return false;
            }
            if (TextUtils.isEmpty(jsonString)) {
                return true;
            }
            JSONObject json = null;
            // Unparsable input leaves json null, which skips key removal but still returns true.
            try {
                json = new JSONObject(jsonString);
            } catch (JSONException e) {
            }
            if (json != null && keyRules != null && keyRules.size() > 0 && keyRules.containsKey(tag)) {
                HashSet<String> ruleKeys = keyRules.get(tag);
                if (ruleKeys != null && ruleKeys.size() > 0) {
                    Iterator keys = json.keys();
                    while (keys.hasNext()) {
                        if (shouldRemoveKey(ruleKeys, (String) keys.next())) {
                            try {
                                // Removing through the iterator keeps the loop valid while
                                // deleting; any failure is ignored and the key stays.
                                keys.remove();
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    public abstract boolean isBlockedTag(String tag);

    /**
     * Called only with a non-null, non-empty ruleKeys set.
     */
    public abstract boolean shouldRemoveKey(HashSet<String> ruleKeys, String key);
}
