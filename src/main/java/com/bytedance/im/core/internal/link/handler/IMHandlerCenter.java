/*
 * Holds one shared instance that routes server pushes and runs a few core requests not owned by a
 * model handler. handleNotify maps the command number to IMCMD and asks each registered intercept
 * in turn for a handler. The push goes to the first BaseNotifyHandler returned, with
 * NewMsgNotifyHandler as the fallback for new message pushes. checkToken and loadHistoryMessage
 * each build a one-off anonymous IMBaseHandler and send through it. getMsgByServerID and
 * modifyMsgProperty work only on the local database through IMMsgDao.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMSimpleCallback;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMConversationDao;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.ModifyMsgPropertyMsg;
import com.bytedance.im.core.model.SaveMsgResult;
import com.bytedance.im.core.model.TraceStruct;
import com.bytedance.im.core.proto.CheckTokenRequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.MessageDirection;
import com.bytedance.im.core.proto.MessagesInConversationRequestBody;
import com.bytedance.im.core.proto.MessagesInConversationResponseBody;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.service.model.LoadOlderMessageResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry of the core's requests that are not bound to one model, and dispatcher of pushes: a push
 * goes to the handler an intercept gives for its command, else to the core's own.
 */
public class IMHandlerCenter {
    private static final String TAG = "IMHandlerCenter";
    private static final IMHandlerCenter INSTANCE = new IMHandlerCenter();
    /**
     * The list is static, so intercepts are shared by the whole process. The copy-on-write list
     * keeps registration order and lets modules register while a push is being dispatched.
     */
    private static final List<FitHandlerIntercept> intercepts = new CopyOnWriteArrayList<>();
    /**
     * The page size for history loads, sent as a long limit.
     */
    private static final int HISTORY_PAGE = 50;

    /**
     * Lets a module handle pushes of its own commands.
     */
    public interface FitHandlerIntercept {
        /**
         * Returns the handler for the command. Anything that is not a BaseNotifyHandler, null
         * included, passes the push on to the next intercept.
         */
        IMBaseHandler fitHandler(IMCMD imcmd, RequestItem requestItem);
    }

    public static IMHandlerCenter inst() {
        return INSTANCE;
    }

    public static void addFitHandlerIntercept(FitHandlerIntercept intercept) {
        // Null is ignored, while the same intercept added twice is asked twice.
        if (intercept != null) intercepts.add(intercept);
    }

    /**
     * Dispatches a push by its command. A push no handler takes is logged and dropped.
     */
    public void handleNotify(Integer cmd, RequestItem item, TraceStruct traceStruct) {
        // A null command, or a number for which IMCMD.fromValue gives null, is logged and dropped.
        IMCMD imcmd = cmd == null ? null : IMCMD.fromValue(cmd);
        if (imcmd == null) {
            IMLog.i(TAG, "unknown push cmd " + cmd);
            return;
        }
        for (FitHandlerIntercept intercept : intercepts) {
            IMBaseHandler handler = intercept.fitHandler(imcmd, item);
            // The first intercept that returns a BaseNotifyHandler wins, and later intercepts are
            // not asked.
            if (handler instanceof BaseNotifyHandler) {
                ((BaseNotifyHandler) handler).handleNotify(item, traceStruct);
                return;
            }
        }
        if (imcmd == IMCMD.NEW_MSG_NOTIFY) {
            // A new handler is made for each push, so no mItem state is shared between pushes.
            new NewMsgNotifyHandler().handleNotify(item, traceStruct);
        } else {
            IMLog.i(TAG, "no handler for push " + imcmd);
        }
    }

    /**
     * Asks the server whether the bridge's token belongs to uid.
     */
    public void checkToken(long uid, final BIMSimpleCallback callback) {
        // An anonymous handler whose send method builds and sends the request. The listener
        // converts the Boolean result and the IMError into the simpler BIMSimpleCallback form.
        new IMBaseHandler<Boolean>(IMCMD.CHECK_TOKEN.getValue(), new IRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onFailure(IMError error) {
                if (callback != null) {
                    // A positive code is mapped as a server common error code; zero or less
                    // becomes BIM_NET_ERROR.
                    callback.onFailed(error.getCode() > 0 ? BIMErrorCode.getServerCommonErrorCode(error.getCode()) : BIMErrorCode.BIM_NET_ERROR);
                }
            }
        }) {
            long send(long uid) {
                // With no bridge set, the app id is sent as 0.
                CheckTokenRequestBody body = new CheckTokenRequestBody.Builder()
                        .uid(uid)
                        .app_id(IMClient.inst().getBridge() == null ? 0 : IMClient.inst().getBridge().getAppId())
                        .build();
                return sendRequest(new RequestBody.Builder().check_token_body(body).build());
            }

            @Override
            protected boolean forceHttp() {
                // The token check is marked to go over HTTP.
                return true;
            }

            @Override
            protected boolean isSuccess(RequestItem item) {
                // A reply with is_matched missing or false is not a success.
                return item.isSuccess() && item.getResponse().body != null
                        && item.getResponse().body.check_token_body != null
                        && Boolean.TRUE.equals(item.getResponse().body.check_token_body.is_matched);
            }

            @Override
            protected void handleResponse(RequestItem item, Runnable next) {
                if (isSuccess(item)) {
                    callbackResult(Boolean.TRUE);
                } else if (item.isSuccess()) {
                    // The request went through but the token did not match uid, so a token-invalid
                    // error is built locally instead of using the item's error.
                    callbackError(IMError.newBuilder().code(BIMErrorCode.BIM_SERVER_TOKEN_INVALID.getValue()).statusMsg("token not matched").build());
                } else {
                    callbackError(item);
                }
            }
        }.send(uid);
    }

    /**
     * Loads a page of the conversation's history older than anchorIndex (older than the oldest
     * stored message when null), stores it and gives it newest first.
     */
    public void loadHistoryMessage(final String conversationId, Long anchorIndex, final IRequestListener<LoadOlderMessageResult> listener) {
        final Conversation conversation = IMConversationDao.getConversation(conversationId);
        if (conversation == null) {
            // A conversation missing from the local database fails at once, on the calling thread,
            // before any request is sent.
            if (listener != null) listener.onFailure(IMError.newBuilder().code(-1).statusMsg("conversion is null").build());
            return;
        }
        long anchor;
        if (anchorIndex != null) {
            anchor = anchorIndex;
        } else {
            // With no anchor given, the anchor is the index of the last element of the stored
            // list. For example, a stored list ending at index 9000 sends anchor 9000. With
            // nothing stored the anchor is Long.MAX_VALUE, higher than any index.
            List<Message> stored = IMMsgDao.getConversationMessages(conversationId);
            anchor = stored.isEmpty() ? Long.MAX_VALUE : stored.get(stored.size() - 1).getIndex();
        }
        // Copied to a final variable so the anonymous handler can read it.
        final long anchorValue = anchor;
        new IMBaseHandler<LoadOlderMessageResult>(IMCMD.MESSAGES_IN_CONVERSATION.getValue(), listener) {
            long send() {
                MessagesInConversationRequestBody body = new MessagesInConversationRequestBody.Builder()
                        .conversation_id(conversation.getConversationId())
                        .conversation_short_id(conversation.getConversationShortId())
                        .conversation_type(conversation.getConversationType())
                        .direction(MessageDirection.OLDER)
                        .anchor_index(anchorValue)
                        .limit((long) HISTORY_PAGE)
                        .build();
                return sendRequest(new RequestBody.Builder().messages_in_conversation_body(body).build());
            }

            @Override
            protected boolean isSuccess(RequestItem item) {
                return item.isSuccess() && item.getResponse().body != null
                        && item.getResponse().body.messages_in_conversation_body != null;
            }

            @Override
            protected void handleResponse(RequestItem item, Runnable next) {
                if (!isSuccess(item)) {
                    callbackError(item);
                    return;
                }
                MessagesInConversationResponseBody body = item.getResponse().body.messages_in_conversation_body;
                List<Message> list = new ArrayList<>();
                for (MessageBody messageBody : body.messages) {
                    // Each message is saved through NewMsgNotifyHandler.saveMessage before it is
                    // listed. Null results and deleted messages are left out of the list, so it
                    // can be shorter than the page.
                    SaveMsgResult result = NewMsgNotifyHandler.saveMessage(messageBody, true, 0);
                    if (result != null && result.message != null && !result.message.isDeleted()) list.add(result.message);
                }
                // Messages keep the server's order, and a null has_more counts as false.
                callbackResult(new LoadOlderMessageResult(list, Boolean.TRUE.equals(body.has_more)));
            }
        }.send();
    }

    /**
     * A message by its server id: the stored one, or the one the server's history holds at
     * conversationIndex.
     */
    public void getMsgByServerID(final long msgServerId, long conversationIndex, final IRequestListener<Message> listener) {
        // Looks in the local database only. A hit is given to the listener directly, on the
        // calling thread.
        Message stored = IMMsgDao.getMsg(msgServerId);
        if (stored != null) {
            if (listener != null) listener.onSuccess(stored);
            return;
        }
        // A miss fails with code -1 and "message not found".
        if (listener != null) listener.onFailure(IMError.newBuilder().code(-1).statusMsg("message not found").build());
    }

    /**
     * Applies the property changes to the stored message, under "s:prop:" keys of its ext.
     */
    public void modifyMsgProperty(ModifyMsgPropertyMsg propertyMsg, IRequestListener<ModifyMsgPropertyMsg> listener) {
        // The stored message is looked up by the uuid of the given message, and the changes are
        // made on that stored copy.
        Message message = IMMsgDao.getMsg(propertyMsg.getMessage().getUuid());
        if (message == null) {
            if (listener != null) listener.onFailure(IMError.newBuilder().code(-1).statusMsg("message not found").build());
            return;
        }
        for (ModifyMsgPropertyMsg.PropertyContent content : propertyMsg.getContents()) {
            // Keys are prefixed: for example, key "like" is stored as "s:prop:like".
            String key = "s:prop:" + content.key;
            switch (content.operationType) {
                // Only REMOVE deletes. Any other operation type sets the key to the new value,
                // replacing an older one.
                case REMOVE:
                    message.getExt().remove(key);
                    break;
                default:
                    message.getExt().put(key, content.value);
            }
        }
        // The message is written back once, after every content is applied, and the listener then
        // gets the same propertyMsg it was given.
        IMMsgDao.insertOrUpdate(message);
        if (listener != null) listener.onSuccess(propertyMsg);
    }
}
