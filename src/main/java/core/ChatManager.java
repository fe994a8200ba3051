package core;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import app.chat3.VisitorConfigBuilder;
import config.GlobalConfig;
import handler.CallbackHandler;
import util.Logger;

/**
 * Session of the customer-service chat. Its chat page is served by the customer-service provider,
 * which can't be reached from here, so a login is reported as failed through CallbackHandler.
 */
public class ChatManager {

    /** Main-thread handler of the SDK, made by the first WebChatSdk.init. */
    public Handler handler;

    public void login(String username) {
        Logger.debug("customer service login: " + username);
        CallbackHandler.handler.sendMessage(
                CallbackHandler.handler.obtainMessage(CallbackHandler.MSG_LOGIN_ERROR, "客服服务暂不可用"));
    }

    /**
     * Hands the visitor to the chat page and marks the session active.
     */
    public void startChat(String arg, String visitorId, String currentUrl, Context context, List<String> initMessages) {
        GlobalConfig.sessionActive = true;
        VisitorConfigBuilder.create(arg, visitorId).send();
    }
}
