/*
 * Turns a server-sent event stream into chat updates on the presenter's shared state. Each event
 * either extends the trailing AI message or appends a new one, then saves the list and notifies
 * the view. Closing the stream resets the sending flag. A failure also resets it and rewrites the
 * trailing AI message as stopped or failed, depending on the presenter's stopped flag.
 */
package app.chat2;

import com.alranix.drivepro.model.ai.AIChatMessage;

import java.io.IOException;

import app.util.AppLogger;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

class ChatEventListener extends EventSourceListener {
    final ChatPresenterImpl presenter;

    ChatEventListener(ChatPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClosed(EventSource eventSource) {
        super.onClosed(eventSource);
        AppLogger.logInfo("sse - onClosed: -------");
        presenter.sending = false;
        presenter.view.setSending(false);
    }

    @Override
    public void onEvent(EventSource eventSource, String id, String type, String data) {
        AppLogger.logInfo("type=" + type + " data=" + data);
        // Any event, even an empty one, marks a send as in progress until onClosed or onFailure
        // clears the flag.
        presenter.sending = true;
        if (data == null || data.isEmpty()) return;
        AIChatMessage aiChatMessage;
        // doSend adds a placeholder with sender "ai_id", so the first data event fills that
        // placeholder instead of adding a message. The cast assumes each list entry is an
        // AIChatMessage.
        if (!presenter.messages.isEmpty() && "ai_id".equals(((AIChatMessage) presenter.messages.get(presenter.messages.size() - 1)).getSenderId())) {
            aiChatMessage = (AIChatMessage) presenter.messages.get(presenter.messages.size() - 1);
            aiChatMessage.updateText(data);
        } else {
            aiChatMessage = new AIChatMessage("ai_id", data, false);
            presenter.messages.add(aiChatMessage);
        }
        presenter.cache.saveMessages(presenter.messages);
        presenter.view.onMessageUpdated(aiChatMessage);
    }

    @Override
    public void onFailure(EventSource eventSource, Throwable throwable, Response response) {
        super.onFailure(eventSource, throwable, response);
        AppLogger.logInfo("sse - onFailure: -------");
        AppLogger.logError(throwable);
        eventSource.cancel();
        presenter.sending = false;
        if (presenter.messages != null && !presenter.messages.isEmpty()) {
            AIChatMessage message = (AIChatMessage) presenter.messages.get(presenter.messages.size() - 1);
            if ("ai_id".equals(message.getSenderId())) {
                // stopped is set only by the presenter's cancel(), so this branch separates a user
                // stop (state 1) from any other failure (state 2). The flag is cleared here so
                // that a later failure is not taken for a stop.
                if (presenter.stopped) {
                    presenter.stopped = false;
                    message.setText("你已停止回答");
                    message.setMessageState(1);
                } else {
                    message.setText("回答失败，请重试");
                    message.setMessageState(2);
                }
                presenter.view.onMessageUpdated(message);
                presenter.cache.saveMessages(presenter.messages);
            }
        }
        presenter.view.setSending(false);
        // With no response there is nothing more to log, so the method ends after the message and
        // sending state are settled.
        if (response == null) {
            return;
        }
        ResponseBody body = response.body();
        if (body == null) {
            AppLogger.logInfo("response: " + response);
            return;
        }
        try {
            // string() reads and closes the body. A read error is logged.
            AppLogger.logInfo("body: " + body.string());
        } catch (IOException e) {
            AppLogger.logError(e);
        }
    }

    @Override
    public void onOpen(EventSource eventSource, Response response) {
        super.onOpen(eventSource, response);
        AppLogger.logInfo("sse - onOpen: -------");
    }
}
