/*
 * Builds conversation-create requests for the command chosen at construction, sends them, and
 * turns the reply into a Conversation for the listener. create copies each non-empty optional
 * field into a CreateConversationV2RequestBody. For every type except single chat it also sets
 * persistence and an idempotent id, then wraps the body in a RequestBody for sendRequest.
 * handleResponse accepts a reply only when isSuccess finds an OP_SUCCEED status and a
 * conversation, and converts it using the reply's inbox type and the current time.
 */
package com.bytedance.im.live.hanlder;

import android.text.TextUtils;

import com.bytedance.im.core.client.IMEnum;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestCallback;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.proto.ConversationOperationStatus;
import com.bytedance.im.core.proto.CreateConversationV2RequestBody;
import com.bytedance.im.core.proto.CreateConversationV2ResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CreateLiveGroupHandler extends IMBaseHandler<Conversation> {

    /**
     * The constructors without an int bind the handler to CREATE_CONVERSATION_V2; the int
     * overloads let a caller pick another command.
     */
    public CreateLiveGroupHandler() {
        super(IMCMD.CREATE_CONVERSATION_V2.getValue());
    }

    public CreateLiveGroupHandler(IRequestListener<Conversation> listener) {
        super(IMCMD.CREATE_CONVERSATION_V2.getValue(), listener);
    }

    public CreateLiveGroupHandler(int cmd) {
        super(cmd);
    }

    public CreateLiveGroupHandler(int cmd, IRequestListener<Conversation> listener) {
        super(cmd, listener);
    }

    /**
     * Shorthand for the full create with name, avatar, description and notice all null, so none of
     * those four fields is set on the request.
     */
    private long create(int cmd, int convType, List<Long> participants, String idempotentId, Map<String, String> bizExt, RequestCallback requestCallback) {
        return create(cmd, convType, participants, idempotentId, bizExt, null, null, null, null, requestCallback);
    }
    public long create(int cmd, int convType, List<Long> participants, String idempotentId, Map<String, String> bizExt, String name, String avatarUrl, String description, String notice, RequestCallback requestCallback) {
        CreateConversationV2RequestBody.Builder builder = new CreateConversationV2RequestBody.Builder().conversation_type(convType);
        // A null participants list or null bizExt leaves that builder field unset instead of
        // sending an empty value.
        if (participants != null) {
            builder.participants(participants);
        }
        if (bizExt != null) {
            builder.biz_ext(bizExt);
        }
        // TextUtils.isEmpty is true for both null and "", so an empty name, avatar, description or
        // notice is left off the request.
        if (!TextUtils.isEmpty(name)) {
            builder.name(name);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            builder.avatar_url(avatarUrl);
        }
        if (!TextUtils.isEmpty(description)) {
            builder.description(description);
        }
        if (!TextUtils.isEmpty(notice)) {
            builder.notice(notice);
        }
        CreateConversationV2RequestBody body;
        // Single chats get neither the persistent flag nor an idempotent_id.
        if (convType == IMEnum.ConversationType.SINGLE_CHAT) {
            body = builder.build();
        } else {
            // Without a caller-supplied idempotent id the conversation is temporary and gets a random id
            boolean persistent = !TextUtils.isEmpty(idempotentId);
            // For example, idempotentId "abc" gives persistent true and idempotent_id "abc", while
            // null or "" gives persistent false and a fresh UUID on each call.
            body = builder.persistent(persistent).idempotent_id(!persistent ? UUID.randomUUID().toString() : idempotentId).build();
        }
        RequestBody requestBody = new RequestBody.Builder().create_conversation_v2_body(body).build();
        // Returns whatever sendRequest yields for this cmd and callback.
        return sendRequest(cmd, requestBody, requestCallback);
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable complete) {
        // Both the transport result and the body checks in isSuccess must pass before any body
        // field is read.
        if (item.isSuccess() && isSuccess(item)) {
            CreateConversationV2ResponseBody body = item.getResponse().body.create_conversation_v2_body;
            Conversation conversation = ConvertUtils.convert(item.getResponse().inbox_type, null, body.conversation, System.currentTimeMillis());
            callbackResult(conversation, item);
        } else {
            callbackError(item);
        }
        // complete runs after either the result or the error callback.
        complete.run();
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // Each link is null-checked in order, so a missing body, status or conversation counts as
        // failure instead of throwing.
        return item.getResponse().body != null && item.getResponse().body.create_conversation_v2_body != null
                && item.getResponse().body.create_conversation_v2_body.status != null
                && item.getResponse().body.create_conversation_v2_body.status == ConversationOperationStatus.OP_SUCCEED.getValue()
                && item.getResponse().body.create_conversation_v2_body.conversation != null;
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
