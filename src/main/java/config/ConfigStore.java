/*
 * Keeps one shared configuration object that accepts a single JSON snapshot. The first load copies
 * the given object by re-parsing its text, then hands any registered listener to dispatch; callers
 * reach the object only through getInstance.
 */
package config;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import o.EventSink;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigStore {


    public static ConfigStore getInstance() {
        return Holder.instance;
    }

    /**
     * The nested holder creates the instance the first time getInstance reads it, and class
     * initialization runs it once even across threads.
     */
    private abstract static class Holder {
        private static final ConfigStore instance = new ConfigStore();
    }

    private ConfigStore() {
    }


    private JSONObject json;
    private CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    private void dispatch() {
        Iterator<Object> iterator = listeners.iterator();
        if (iterator.hasNext()) {
            EventSink.accept(iterator.next());
            throw null;
        }
    }

    /**
     * Only the first successful load is stored; later calls return true without replacing it. On a
     * JSONException the stored json stays null and the call returns false, so a later load can try
     * again.
     */
    public synchronized boolean load(JSONObject json) {
        if (null == this.json) {
            try {
                this.json = new JSONObject(json.toString());
                dispatch();
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


}
