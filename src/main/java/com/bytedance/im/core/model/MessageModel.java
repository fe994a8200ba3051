/*
 * Works on one Message instance through its whole send. sendMessage defers to the main thread;
 * store looks up the conversation, assigns the sender and index, and writes both the message and
 * the conversation. It then hands the same object to a SendHandler, whose response path writes it
 * again with the server's fields. updateConversationLastMessage keeps conversation state in step
 * on every path that adds or sends a message before ConversationListModel is told. Errors reach
 * callers as a BIMErrorCode through toErrorCode, or as an IMError with code -1 for local checks.
 */
package com.bytedance.im.core.model;

import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMSendCallback;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SendMessageRequestBody;
import com.bytedance.im.core.proto.SendMessageResponseBody;
import com.bytedance.im.core.proto.SendMessageStatus;

/**
 * Sending and local changes of messages. A sent message is stored at once (onSaved) with the next
 * index of its conversation and status pending, then goes to the server; the answer marks it
 * sent, with the server's id and index, or failed.
 */
public class MessageModel {
    private static final String TAG = "MessageModel";
    /** Conversation update reasons given to the observers. */
    public static final int REASON_SEND = 1;
    public static final int REASON_RECEIVE = 2;
    public static final int REASON_LOCAL = 3;

    public static void sendMessage(final Message msg, final BIMSendCallback callback) {
        // The store answers on a later turn of the main thread, not inside the caller's call: the app lists its
        // message right after sendMessage returns and drops the onSaved/onSendMessage copy by its uuid.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> store(msg, callback));
    }

    /**
     * Without a stored conversation nothing is written and no request goes out: the message is
     * marked failed in memory and onError gets BIM_PARAMETER_ERROR, with no onSaved before it.
     */
    private static void store(final Message msg, final BIMSendCallback callback) {
        final Conversation conversation = IMConversationDao.getConversation(msg.getConversationId());
        if (conversation == null) {
            msg.setMsgStatus(Message.MSG_STATUS_FAILED);
            if (callback != null) callback.onError(new BIMMessage(msg), BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }
        // The sender is always overwritten here, with 0 when no bridge is set, unlike addMessage,
        // which keeps a non-zero sender.
        msg.setSender(IMClient.inst().getBridge() == null ? 0 : IMClient.inst().getBridge().getUid());
        msg.setMsgStatus(Message.MSG_STATUS_PENDING);
        // Keeps a caller's index only if it lies above the conversation's last index: with
        // lastMessageIndex 10, an index of 0 or 10 is replaced by nextIndex, and an index of 15
        // stays.
        if (msg.getIndex() <= conversation.getLastMessageIndex()) {
            msg.setIndex(com.bytedance.im.core.internal.Internal.bridge().nextIndex(conversation));
        }
        // Written before the request so the message is listed while the request is in flight; both
        // later outcomes write it again.
        IMMsgDao.insertOrUpdate(msg);
        updateConversationLastMessage(conversation, msg, REASON_SEND);
        if (callback != null) callback.onSaved(new BIMMessage(msg));

        // Only the in-memory status changes; the stored row stays pending until the answer or the
        // failure writes it.
        msg.setMsgStatus(Message.MSG_STATUS_SENDING);
        new SendHandler(new IRequestListener<Message>() {
            @Override
            public void onSuccess(Message result) {
                // handleResponse passes the same msg it updated and stored to callbackResult.
                if (callback != null) callback.onSuccess(new BIMMessage(result));
            }

            @Override
            public void onFailure(IMError error) {
                // Rewrites the stored row so it no longer shows as pending; the conversation's
                // last message is not updated here.
                msg.setMsgStatus(Message.MSG_STATUS_FAILED);
                IMMsgDao.insertOrUpdate(msg);
                if (callback != null) callback.onError(new BIMMessage(msg), toErrorCode(error));
            }
        }).send(msg, conversation);
    }

    /**
     * Stores a message that is only local (never sent): it is shown in the conversation as sent.
     */
    public static void addMessage(Message msg, IRequestListener<Message> listener) {
        // Unlike store, this always takes a new index from nextIndex, whatever index the message
        // carries, and sends nothing.
        Conversation conversation = IMConversationDao.getConversation(msg.getConversationId());
        if (conversation == null) {
            if (listener != null) listener.onFailure(IMError.newBuilder().code(-1).statusMsg("conversation is null").build());
            return;
        }
        if (msg.getSender() == 0 && IMClient.inst().getBridge() != null) {
            msg.setSender(IMClient.inst().getBridge().getUid());
        }
        msg.setIndex(com.bytedance.im.core.internal.Internal.bridge().nextIndex(conversation));
        msg.setMsgStatus(Message.MSG_STATUS_SUCCESS);
        IMMsgDao.insertOrUpdate(msg);
        updateConversationLastMessage(conversation, msg, REASON_LOCAL);
        if (listener != null) listener.onSuccess(msg);
    }

    /**
     * Marks the message deleted for this user; it no longer shows in the conversation.
     */
    public static void deleteMessage(Message msg, boolean onlyDeleteLocal, IRequestListener<Message> listener) {
        // Works on the stored copy found by uuid and flags the caller's object too, so the two
        // agree.
        Message stored = IMMsgDao.getMsg(msg.getUuid());
        if (stored == null) {
            if (listener != null) listener.onFailure(IMError.newBuilder().code(-1).statusMsg("message not found").build());
            return;
        }
        stored.setDeleted(true);
        msg.setDeleted(true);
        IMMsgDao.insertOrUpdate(stored);
        Conversation conversation = IMConversationDao.getConversation(stored.getConversationId());
        // The conversation is rewritten and listeners are told only when the deleted message was
        // its last one; deleting an older message leaves the conversation as it is.
        if (conversation != null && conversation.getLastMessage() != null
                && stored.getUuid().equals(conversation.getLastMessage().getUuid())) {
            conversation.setLastMessage(IMMsgDao.getLastMessage(conversation.getConversationId()));
            IMConversationDao.insertOrUpdate(conversation);
            ConversationListModel.inst().onUpdateConversation(conversation, REASON_LOCAL);
        }
        if (listener != null) listener.onSuccess(stored);
    }

    /**
     * Recalls a sent message: it stays in the conversation, marked recalled.
     */
    public static void recallMessage(Message msg, IRequestListener<Message> listener) {
        Message stored = IMMsgDao.getMsg(msg.getUuid());
        // A message still without a server id cannot be recalled.
        if (stored == null || stored.getMsgId() <= 0) {
            if (listener != null) listener.onFailure(IMError.newBuilder().code(-1).statusMsg("message not sent").build());
            return;
        }
        stored.setRecalled(true);
        msg.setRecalled(true);
        IMMsgDao.insertOrUpdate(stored);
        if (listener != null) listener.onSuccess(stored);
    }

    static void updateConversationLastMessage(Conversation conversation, Message msg, int reason) {
        // The >= lets a message with the same index as the last one take its place; a lower index,
        // for example 5 against 10, leaves the last message as it is but still moves the times
        // below.
        if (msg.getIndex() >= conversation.getLastMessageIndex()) {
            conversation.setLastMessage(msg);
            conversation.setLastMessageIndex(msg.getIndex());
        }
        // Both times only grow: a message older than the current value never moves them back.
        conversation.setUpdatedTime(Math.max(conversation.getUpdatedTime(), msg.getCreatedAt()));
        conversation.setSortOrder(Math.max(conversation.getSortOrder(), msg.getCreatedAt()));
        IMConversationDao.insertOrUpdate(conversation);
        ConversationListModel.inst().onUpdateConversation(conversation, reason);
    }

    /**
     * A positive server code wins over the transport status. Code 0 with STATUS_NET_ERROR gives
     * BIM_NET_ERROR; code 7 with the same status gives the server code's mapping; anything else is
     * UNKNOWN.
     */
    static BIMErrorCode toErrorCode(IMError error) {
        if (error == null) return BIMErrorCode.UNKNOWN;
        if (error.getCode() > 0) return BIMErrorCode.getServerCommonErrorCode(error.getCode());
        if (error.getStatus() == RequestItem.STATUS_NET_ERROR) return BIMErrorCode.BIM_NET_ERROR;
        return BIMErrorCode.UNKNOWN;
    }

    /**
     * SEND_MESSAGE for one message. A status other than sent, or one the check refused but keeps
     * visible to its sender, is a failure.
     */
    private static class SendHandler extends IMBaseHandler<Message> {
        SendHandler(IRequestListener<Message> listener) {
            super(IMCMD.SEND_MESSAGE.getValue(), listener);
        }

        /**
         * The message itself is the request's parameter, which handleResponse reads back as
         * params[0] to update it.
         */
        void send(Message msg, Conversation conversation) {
            SendMessageRequestBody body = new SendMessageRequestBody.Builder()
                    .conversation_id(conversation.getConversationId())
                    .conversation_type(conversation.getConversationType())
                    .conversation_short_id(conversation.getConversationShortId())
                    .content(msg.getContent())
                    .ext(msg.getExt())
                    .message_type(msg.getMsgType())
                    .ticket(conversation.getTicket())
                    .client_message_id(msg.getUuid())
                    .ref_msg_info(msg.getRefMsg())
                    .build();
            sendRequest(new RequestBody.Builder().send_message_body(body).build(), msg);
        }

        @Override
        protected boolean isSuccess(RequestItem item) {
            // A transport success is not enough: the body must carry a send status equal to
            // SEND_SUCCEED, and a missing status counts as failure.
            if (!item.isSuccess() || item.getResponse().body == null) return false;
            SendMessageResponseBody body = item.getResponse().body.send_message_body;
            return body != null && body.status != null
                    && body.status == SendMessageStatus.SEND_SUCCEED.getValue();
        }

        @Override
        protected void handleResponse(RequestItem item, Runnable next) {
            Message msg = (Message) item.getParams()[0];
            if (!isSuccess(item)) {
                IMError error = IMError.from(item);
                // When a response arrived but its status is not success, the check result replaces
                // the transport error. The code is check_code when above 0, else
                // BIM_SERVER_MESSAGE_ILLEGAL; check_message becomes the text, and status is left
                // 0.
                if (item.isSuccess() && item.getResponse().body != null && item.getResponse().body.send_message_body != null) {
                    SendMessageResponseBody body = item.getResponse().body.send_message_body;
                    error = IMError.newBuilder().code(body.check_code != null && body.check_code > 0 ? body.check_code.intValue() : BIMErrorCode.BIM_SERVER_MESSAGE_ILLEGAL.getValue())
                            .statusMsg(body.check_message).build();
                }
                IMLog.i(TAG, "send failed " + msg.getUuid() + " " + error);
                callbackError(error);
                return;
            }
            SendMessageResponseBody body = item.getResponse().body.send_message_body;
            // msgId becomes the server's id, or 0 if none came back.
            msg.setMsgId(body.server_message_id);
            // Only fields the server returned replace local ones; an absent index keeps the one
            // store assigned.
            if (body.message != null) {
                if (body.message.index_in_conversation != null) msg.setIndex(body.message.index_in_conversation);
                if (body.message.create_time != null) msg.setCreatedAt(body.message.create_time);
                if (body.message.conversation_short_id != null) msg.setConversationShortId(body.message.conversation_short_id);
            }
            msg.setMsgStatus(Message.MSG_STATUS_SUCCESS);
            IMMsgDao.insertOrUpdate(msg);
            Conversation conversation = IMConversationDao.getConversation(msg.getConversationId());
            if (conversation != null) {
                // The read index only grows, up to at least the sent message's own index.
                conversation.setReadIndex(Math.max(conversation.getReadIndex(), msg.getIndex()));
                updateConversationLastMessage(conversation, msg, REASON_SEND);
            }
            callbackResult(msg);
        }
    }
}
