/*
 * The single entry point: it keeps caller settings in GlobalConfig and listeners in the
 * CallbackHandler holder, then passes work to a ChatManager or posts numbered messages to
 * WebHandler.handler and CallbackHandler.handler. init() comes first: it records context, domain
 * and app key, derives the package name, file-provider authority, app name and back icon, then
 * signals CallbackHandler. startChat() works only once GlobalConfig.webView exists and otherwise
 * shows a toast. logout() either defers to the web side through a message or, when not logged in,
 * tears down the WebView itself.
 */
package app.chat3;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.List;

import config.GlobalConfig;
import core.ChatManager;
import handler.CallbackHandler;
import handler.WebHandler;
import listener.ChatActionListener;
import listener.ChatMessageListener;
import listener.CustomerServiceListener;
import listener.CustomerServiceLoginListener;
import listener.LogoutListener;
import util.Logger;
import util.StringHelper;

/**
 * <p>
 * 业务入口类，只提供外部访问
 * <p>
 */

public class WebChatSdk {

    /**
     * Receives the login and startChat calls and holds the Handler that init() creates.
     */
    private final ChatManager state;

    private WebChatSdk() {
        state = new ChatManager();
    }

    public static WebChatSdk getInstance() {
        return SdkHolder.getInstance();
    }

    public ChatConfigBuilder getChatBuilder() {
        return ChatConfigBuilder.create();
    }

    public VisitorConfigBuilder createVisitor(String arg, String visitorId) {
        return VisitorConfigBuilder.create(arg, visitorId);
    }

    /**
     * 初始化并设置相关参数
     * @param domain  企业域名
     * @param appKey 企业AppKey
     * @param context 上下文
     * @param listener 人工客服相关回调
     */
    public void init(String domain, String appKey, boolean isShowHeader, Context context, CustomerServiceListener listener) {
        if (context == null) {
            throw new IllegalArgumentException("context is null !");
        }
        // Stored before any null checks, so passing a null listener clears the previous one.
        CallbackHandler.Holder.INSTANCE.customerServiceListener = listener;
        if (domain != null) {
            GlobalConfig.domain = domain;
        }
        if (appKey != null) {
            GlobalConfig.appKey = appKey;
        }
        GlobalConfig.showHeader = isShowHeader;
        GlobalConfig.context = context;
        // The no-argument Handler binds to the calling thread's Looper, so the first init() must
        // run on a thread that has one, such as the main thread.
        if (state.handler == null) {
            state.handler = new Handler();
        }
        String packageName;
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            packageName = null;
        }
        GlobalConfig.packageName = packageName;
        GlobalConfig.fileProviderAuthority = GlobalConfig.packageName + ".KFFileProvider";
        Logger.debug(StringHelper.builder("fileProvider: ").append(GlobalConfig.fileProviderAuthority).toString());
        String appName;
        try {
            // Any failure while resolving the label resource is caught as a Throwable and leaves
            // appName as an empty string.
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(e.getLocalizedMessage());
            appName = "";
        }
        GlobalConfig.appName = appName;
        Logger.debug(StringHelper.builder("appName: ").append(GlobalConfig.appName).toString());
        // getIdentifier returns 0 when the app's package has no drawable of that name.
        GlobalConfig.backIconRes = context.getResources().getIdentifier("ic_arrow_back_20dp", "drawable", context.getPackageName());
        CallbackHandler.handler.sendEmptyMessage(256);
    }

    /**
     * 发送数据，并移除登录回调
     */
    public void sendData(String data) {
        Handler handler = WebHandler.handler;
        Message message = handler.obtainMessage();
        message.what = 32;
        message.obj = data;
        handler.sendMessage(message);
        // The login listener is dropped once data is sent, and only another login() with a
        // listener stores a new one.
        CallbackHandler.Holder.INSTANCE.loginListener = null;
    }

    /**
     * 登录
     * @param username 用户名
     */
    public void login(String username, CustomerServiceLoginListener listener) {
        // A null listener keeps whatever login listener was stored before.
        if (listener != null) CallbackHandler.Holder.INSTANCE.loginListener = listener;
        GlobalConfig.loggedIn = true;
        state.login(username);
    }

    /**
     * 退出
     */
    public void logout(LogoutListener listener) {
        // When logged in, teardown is left to whatever handles message 128, and the listener is
        // not called here. Otherwise the listener must be non-null, because it is called at once.
        if (GlobalConfig.loggedIn) {
            WebHandler.handler.sendEmptyMessage(128);
        } else {
            listener.onLogout();
            GlobalConfig.sessionActive = false;
            View view = GlobalConfig.webView;
            if (view != null) {
                // The cast expects the WebView's parent to be a LinearLayout. The view is detached
                // before destroy() so that no parent still holds it.
                LinearLayout parent = (LinearLayout) view.getParent();
                if (parent != null) {
                    parent.removeView(GlobalConfig.webView);
                }
                GlobalConfig.webView.clearCache(false);
                GlobalConfig.webView.destroy();
                GlobalConfig.webView = null;
            }
        }
    }

    /**
     * 设置事件监听
     */
    public void setListener(ChatMessageListener listener) {
        CallbackHandler.Holder.INSTANCE.messageListener = listener;
    }

    /**
     * 设置用户信息
     * 用于用户展示
     * @param userName  用户名
     * @param userInfo  用户描述
     */
    public void setUserInfo(String userName, String userInfo) {
        // A null argument leaves the previous value in place, so either field can be updated on
        // its own.
        if (userName != null) {
            GlobalConfig.userName = userName;
        }
        if (userInfo != null) {
            GlobalConfig.userInfo = userInfo;
        }
    }

    /**
     * 开始聊天
     * @param arg   自定义上下文
     * @param visitorId 客户记录id
     * @param currentUrl    当前网址
     * @param context   上下文
     */
    public void startChat(String arg, String visitorId, String currentUrl, Context context, List<String> initMessages, ChatActionListener listener) {
        // The chat listener is stored only when the WebView exists, so a start that fails leaves
        // the old listener in place.
        if (GlobalConfig.webView != null) {
            CallbackHandler.Holder.INSTANCE.chatActionListener = listener;
            state.startChat(arg, visitorId, currentUrl, context, initMessages);
        } else {
            Toast.makeText(context, "请先登录服务", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 移除事件监听
     */
    public void clearListener() {
        CallbackHandler.Holder.INSTANCE.messageListener = null;
    }

    public static abstract class SdkHolder {
        /**
         * Created on first access to SdkHolder, which also builds the ChatManager.
         */
        private final static WebChatSdk INSTANCE = new WebChatSdk();

        public static WebChatSdk getInstance() {
            return INSTANCE;
        }
    }
}
