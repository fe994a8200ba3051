package handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import listener.ChatActionListener;
import listener.ChatMessageListener;
import listener.CustomerServiceListener;
import listener.CustomerServiceLoginListener;

/**
 * Hands the customer-service chat's events to the app's listeners on the main thread. The
 * listeners sit on the single instance Holder.INSTANCE; a null listener drops its events.
 */
public class CallbackHandler {

    /** Initialisation finished. */
    public static final int MSG_INIT_SUCCESS = 256;
    /** Initialisation failed; obj is the reason. */
    public static final int MSG_INIT_ERROR = 257;
    /** The chat page loaded. */
    public static final int MSG_LOAD_FINISH = 512;
    /** The visitor logged in; obj is the visitor id. */
    public static final int MSG_LOGIN_SUCCESS = 513;
    /** The login failed; obj is the reason. */
    public static final int MSG_LOGIN_ERROR = 514;
    /** A new message arrived; obj is the message. */
    public static final int MSG_NEW_MESSAGE = 1024;
    /** The unread messages were read; obj is the message. */
    public static final int MSG_UNREAD_CLEAR = 1025;
    /** The chat opened by startChat is done. */
    public static final int MSG_CHAT_COMPLETE = 2048;

    public CustomerServiceListener customerServiceListener;
    public CustomerServiceLoginListener loginListener;
    public ChatMessageListener messageListener;
    public ChatActionListener chatActionListener;

    public static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            CallbackHandler callbacks = Holder.INSTANCE;
            String text = msg.obj == null ? null : msg.obj.toString();
            switch (msg.what) {
                case MSG_INIT_SUCCESS:
                    if (callbacks.customerServiceListener != null) callbacks.customerServiceListener.onInitSuccess();
                    break;
                case MSG_INIT_ERROR:
                    if (callbacks.customerServiceListener != null) callbacks.customerServiceListener.onInitError(text);
                    break;
                case MSG_LOAD_FINISH:
                    if (callbacks.loginListener != null) callbacks.loginListener.onLoadFinish();
                    break;
                case MSG_LOGIN_SUCCESS:
                    if (callbacks.loginListener != null) callbacks.loginListener.onLoginSuccess(text);
                    break;
                case MSG_LOGIN_ERROR:
                    if (callbacks.loginListener != null) callbacks.loginListener.onLoginError(text);
                    break;
                case MSG_NEW_MESSAGE:
                    if (callbacks.messageListener != null) callbacks.messageListener.onNewMessage(text);
                    break;
                case MSG_UNREAD_CLEAR:
                    if (callbacks.messageListener != null) callbacks.messageListener.onUnreadMessageClear(text);
                    break;
                case MSG_CHAT_COMPLETE:
                    if (callbacks.chatActionListener != null) callbacks.chatActionListener.onComplete();
                    break;
                default:
                    break;
            }
        }
    };

    public static abstract class Holder {
        public static final CallbackHandler INSTANCE = new CallbackHandler();
    }
}
