/*
 * A single shared builder that collects a visitor's arg, id, name, phone and notes into a
 * VisitorConfig and posts it as Gson JSON to WebHandler.handler under message code 64. create()
 * must come first, since it is the only place config is made, and the with methods write into that
 * object. send() clears config afterwards, so a new chain needs another create().
 */
package app.chat3;

import android.os.Handler;
import android.os.Message;

import com.example.weblibrary.Bean.VisitorConfig;
import com.google.gson.Gson;

import handler.WebHandler;

public class VisitorConfigBuilder {

    private VisitorConfig config;

    public static VisitorConfigBuilder create(String arg, String visitorId) {
        // Replaces any config not yet sent, because all callers share one instance.
        VisitorConfigHolder.getInstance().config = new VisitorConfig();
        VisitorConfigHolder.getInstance().config.setArg(arg);
        VisitorConfigHolder.getInstance().config.setVisitorId(visitorId);
        return VisitorConfigHolder.getInstance();
    }

    public void send() {
        Gson gson = new Gson();
        String json = gson.toJson(config);
        Handler handler = WebHandler.handler;
        Message message = handler.obtainMessage();
        message.what = 64;
        message.obj = json;
        handler.sendMessage(message);
        config = null;
    }

    public VisitorConfigBuilder withName(String name) {
        config.setName(name);
        return this;
    }

    public VisitorConfigBuilder withPhone(String phone) {
        config.setPhone(phone);
        return this;
    }

    public VisitorConfigBuilder withNotes(String notes) {
        config.setNotes(notes);
        return this;
    }

    private VisitorConfigBuilder() {}

    public static abstract class VisitorConfigHolder {
        private final static VisitorConfigBuilder INSTANCE = new VisitorConfigBuilder();

        public static VisitorConfigBuilder getInstance() {
            return INSTANCE;
        }
    }
}
