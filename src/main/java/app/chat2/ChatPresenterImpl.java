/*
 * Drives an AI chat: it loads cached history, makes sure a valid conversation id exists and
 * streams each answer over server-sent events. send() first runs ensureConversation, which reuses
 * a stored id or fetches a new one. doSend then adds the user message and an empty AI placeholder
 * and opens the stream, and ChatEventListener fills the placeholder. The package-private fields
 * sending, stopped, view, cache and messages are shared with that listener and are changed from
 * its callbacks.
 */
package app.chat2;

import android.net.Uri;

import app.callbacks.LoginListener;
import app.prefs.AppPrefs;
import app.session.AccountManager;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.ai.AIChatMessage;
import com.alranix.drivepro.model.ai.AIConversationId;
import com.alranix.drivepro.model.ai.AIInit;
import com.alranix.drivepro.pages.aiChat.cache.CacheDelegate;
import com.alranix.drivepro.pages.aiChat.cache.CacheDelegateImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSources;

public class ChatPresenterImpl implements ChatPresenter {
    /**
     * True from doSend until the stream closes or fails; send() ignores all input while it is set.
     */
    boolean sending;
    /**
     * Set by cancel() and read, then cleared, by the listener's onFailure to tell a user stop from
     * an error.
     */
    boolean stopped;
    ChatView view;
    CacheDelegate cache;
    /**
     * Raw list of AIChatMessage entries. loadHistory replaces it as a whole, and it is saved to
     * the cache after each change.
     */
    List messages = new ArrayList<>();
    /**
     * Read from preferences or fetched from the server by ensureConversation; null while a new id
     * is being requested.
     */
    private String conversationId;
    private EventSource eventSource;

    public ChatPresenterImpl(ChatView view) {
        this.view = view;
        cache = new CacheDelegateImpl();
    }

    @Override
    public void cancel() {
        if (eventSource != null) {
            // Acts only when a stream has been opened; otherwise nothing happens and stopped stays
            // false.
            stopped = true;
            eventSource.cancel();
        }
    }

    @Override
    public void send(String inputText, String prompt, String id, String title) {
        // Blank input and input during a send in progress are dropped without any feedback.
        if (sending || inputText == null || inputText.isEmpty()) return;
        ensureConversation(() -> {
            doSend(inputText, prompt, id, title);
        });
    }

    @Override
    public void init() {
        // History is loaded whatever the init request returns; only a success passes the server
        // tip and shows the init data.
        RequestController.INSTANCE.aiInit(new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String s) {
                loadHistory(null);
            }

            @Override
            public void onFailure(int i, String s) {
                view.showToast(s);
                loadHistory(null);
            }

            @Override
            public void onSuccess(ESResponse esResponse, boolean b) {
                // The tip seeds the list only when the cache holds no messages.
                loadHistory(((AIInit) esResponse.data).tip);
                view.showInit((AIInit) esResponse.data);
            }
        });
    }

    @Override
    public void start() {
        // With no listener, a ready conversation is reported through view.onConversationReady
        // instead of starting a send.
        ensureConversation(null);
    }

    private void doSend(String inputText, String prompt, String id, String title) {
        sending = true;
        view.setSending(true);
        // The placeholder must come last, because the listener's first event fills the trailing
        // "ai_id" message.
        messages.add(new AIChatMessage(AppPrefs.getInstance().getUserPhone(), inputText, prompt, id));
        messages.add(new AIChatMessage("ai_id"));
        cache.saveMessages(messages);
        view.showMessages(messages);
        // A new client is built for each send. Headers are logged with the session cookie
        // redacted, and the 15-minute timeouts let a long answer stream in without the read timing
        // out.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.HEADERS);
        loggingInterceptor.redactHeader("Cookie");
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.MINUTES)
                .readTimeout(15, TimeUnit.MINUTES)
                .addInterceptor(loggingInterceptor)
                .dns(new com.alranix.drivepro.http.core.CustomDns())
                .build();
        // title is an optional template in which %s stands for the user's input
        Request request = new Request.Builder()
                .url(ApiUrl.getAIUrl("/v1/send?conversation_id=" + conversationId + "&query="
                        + Uri.encode(title != null && !title.isEmpty() ?
                        title.replace("%s", inputText) :
                        inputText)))
                .header("Accept", "application/json")
                .addHeader("Accept", "text/event-stream")
                .addHeader("Cookie", AccountManager.getInstance().getSessionCookie())
                .addHeader("User-Agent", AccountManager.getInstance().getUserAgent())
                .build();
        ChatEventListener eventSourceListener = new ChatEventListener(this);
        // The source is kept so that cancel() can stop this stream; newEventSource starts the
        // request right away.
        eventSource = EventSources.createFactory(client).newEventSource(request, eventSourceListener);
    }

    private void loadHistory(String tip) {
        if (cache != null) {
            // The cached list replaces the in-memory one. If it comes back null or empty and a tip
            // is given, the list becomes just the tip message.
            messages = cache.loadMessages();
            if (tip != null && !tip.isEmpty()) {
                if (messages == null || messages.isEmpty()) {
                    messages = new ArrayList<>();
                    messages.add(new AIChatMessage("ai_id", tip, true));
                }
            }
            view.showMessages(messages);
        }
    }

    public void ensureConversation(LoginListener listener) {
        // the stored expiry time is in seconds; a new id is fetched when less than two minutes remain
        long expiryTime = 1000L * AppPrefs.getInstance().getLongByKey(AppPrefs.getInstance().getUserPhone() + "ai_conversation_id_expiry_time");
        // Both keys are prefixed with the user's phone, so each account keeps its own conversation
        // id and expiry.
        conversationId = AppPrefs.getInstance().getStringByKey(AppPrefs.getInstance().getUserPhone() + "ai_conversation_id");
        // For example, an expiry stored as 1,000,000 s becomes 1,000,000,000 ms. At a current time
        // of 999,880,001 ms only 119,999 ms remain, which is under 120,000, so a new id is
        // requested.
        boolean needGetConversationId = conversationId == null
                || conversationId.isEmpty()
                || expiryTime - System.currentTimeMillis() <= 2 * 60 * 1000;
        if (!needGetConversationId) {
            if (listener != null) {
                listener.onComplete();
            } else {
                view.onConversationReady();
            }
            return;
        }
        // The stale id is discarded so that it does not stay in place while the new one is
        // requested.
        conversationId = null;
        // On exception or failure the listener is never called, so a pending send is dropped
        // and the user is told through a toast.
        RequestController.INSTANCE.getAIConversationId(new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String s) {
                view.showToast(s == null ? "网络异常，请稍后重试" : s);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean b) {
                // Without data, neither the id nor the listener is touched, so a pending send is
                // dropped silently.
                if (response.data == null) return;
                conversationId = ((AIConversationId) response.data).id;
                AppPrefs.getInstance().setStringByKey(AppPrefs.getInstance().getUserPhone() + "ai_conversation_id", ((AIConversationId) response.data).id);
                // The expiry is stored as returned; ensureConversation later reads it as seconds.
                AppPrefs.getInstance().setLongByKey(AppPrefs.getInstance().getUserPhone() + "ai_conversation_id_expiry_time", ((AIConversationId) response.data).expiryTime);
                if (listener != null) {
                    listener.onComplete();
                } else {
                    view.onConversationReady();
                }
            }
        });
    }
}
