/*
 * A single shared builder: create() gives it a fresh ChatConfig, and send() posts that config as
 * Gson JSON to WebHandler.handler under message code 16, then drops it. The setters never touch
 * the ChatConfig. Each one writes straight into a GlobalConfig static field, so it takes effect
 * even if send() is never called. Call create() before each send(), because send() leaves config
 * null.
 */
package app.chat3;

import android.os.Handler;
import android.os.Message;

import com.example.weblibrary.Bean.ChatConfig;
import com.example.weblibrary.Bean.TitleTheme;
import com.google.gson.Gson;

import config.GlobalConfig;
import handler.WebHandler;

public class ChatConfigBuilder {

    private ChatConfig config;

    public static ChatConfigBuilder create() {
        // Every create() returns the same instance, so an earlier config that was never sent is
        // discarded here.
        ChatConfigHolder.getInstance().config = new ChatConfig();
        return ChatConfigHolder.getInstance();
    }

    public void send() {
        Gson gson = new Gson();
        String json = gson.toJson(config);
        Handler handler = WebHandler.handler;
        Message message = handler.obtainMessage();
        message.what = 16;
        message.obj = json;
        handler.sendMessage(message);
        config = null;
    }

    public ChatConfigBuilder setPageIndex(int page) {
        GlobalConfig.pageIndex = page;
        return this;
    }

    /**
     * 设置消息界面标题栏文字大小
     */
    public ChatConfigBuilder setTitleSize(int titleSize) {
        GlobalConfig.titleSize = titleSize;
        return this;
    }

    /**
     * 设置消息界面标题栏主题
     */
    public ChatConfigBuilder setTitleTheme(TitleTheme theme) {
        GlobalConfig.titleTheme = theme;
        return this;
    }

    /**
     * 设置消息界面标题栏颜色
     */
    public ChatConfigBuilder setTitleBarColor(int color) {
        GlobalConfig.titleBarColor = color;
        return this;
    }

    /**
     * 设置消息界面状态栏颜色
     */
    public ChatConfigBuilder setStatusBarColor(int color) {
        GlobalConfig.statusBarColor = color;
        return this;
    }

    private ChatConfigBuilder() {}

    public static abstract class ChatConfigHolder {
        /**
         * Built once, when the holder class is first loaded.
         */
        private final static ChatConfigBuilder INSTANCE = new ChatConfigBuilder();

        public static ChatConfigBuilder getInstance() {
            return INSTANCE;
        }
    }
}
