/*
 * Changes one core field of a mass-chat conversation (description, icon, name or notice) through
 * SET_CONVERSATION_CORE_INFO. Each update method builds a request holding only its field, the
 * matching is_*_set flag and an empty ext map, then passes the conversation id and a key string as
 * params to sendRequest and returns its long result. handleResponse reads those params back from
 * the request item, reports TRUE when the server answers OP_SUCCEED with core info, otherwise an
 * error, and then runs done.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.proto.ConversationOperationStatus;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SetConversationCoreInfoRequestBody;

import java.util.HashMap;
import java.util.Map;

public class UpdateLiveGroupCoreInfoHandler extends IMBaseHandler<Boolean> {


    public UpdateLiveGroupCoreInfoHandler(IRequestListener<Boolean> listener) {
        super(IMCMD.SET_CONVERSATION_CORE_INFO.getValue(), listener);
    }

    @Override
    protected void handleResponse(RequestItem requestItem, Runnable done) {
        // Both casts run on every response, so each sender must pass a two-element array with a
        // String conversation id first and a String key second.
        String conversationId = (String) requestItem.getParams()[0];
        String typeString = (String) requestItem.getParams()[1];

        // Only TRUE or an error is possible; no reply leads to FALSE.
        if (requestItem.isSuccess() && isSuccess(requestItem)) {
            callbackResult(Boolean.TRUE);
        } else {
            callbackError(requestItem);
        }
        // Runs after either callback, so done is reached whatever the outcome.
        done.run();

    }

    @Override
    protected boolean isSuccess(RequestItem requestItem) {
        // A reply with a status other than OP_SUCCEED, or with a null status or null
        // conversation_core_info, counts as failure even when the request itself succeeded.
        return requestItem != null && requestItem.isSuccess() &&
                requestItem.getResponse().body != null &&
                requestItem.getResponse().body.set_conversation_core_info_body != null &&
                requestItem.getResponse().body.set_conversation_core_info_body.status != null &&
                requestItem.getResponse().body.set_conversation_core_info_body.status.intValue() == ConversationOperationStatus.OP_SUCCEED.getValue() &&
                requestItem.getResponse().body.set_conversation_core_info_body.conversation_core_info != null;

    }


    /**
     * Returns whatever long sendRequest yields for this request.
     */
    public long updateDesc(long coreInfoSerialNumber, String desc) {
        Map<String, String> ext = new HashMap<>();
        // The short id doubles as the conversation id, so 6012 becomes "6012", and that same
        // string goes into the params read by handleResponse.
        String conversationId = coreInfoSerialNumber + "";
        // Only desc and is_desc_set are set among the core fields, with an empty ext map.
        SetConversationCoreInfoRequestBody body = new SetConversationCoreInfoRequestBody.Builder()
                .conversation_id(conversationId)
                .conversation_short_id(coreInfoSerialNumber)
                .conversation_type(ConversationType.MASS_CHAT.getValue())
                .desc(desc)
                .ext(ext)
                .is_desc_set(Boolean.TRUE)
                .build();
        RequestBody requestBody = new RequestBody.Builder()
                .set_conversation_core_info_body(body)
                .build();
        // The two-element array is what handleResponse reads back as getParams()[0] and [1];
        // "s:desc" names the field changed here.
        return sendRequest(0, requestBody, null, new Object[]{conversationId, "s:desc"});

    }


    /**
     * Same flow as updateDesc, but the request sets icon with is_icon_set and the key param is
     * "s:icon".
     */
    public long updateIcon(long coreInfoSerialNumber, String icon) {
        Map<String, String> ext = new HashMap<>();
        String conversationId = coreInfoSerialNumber + "";
        SetConversationCoreInfoRequestBody body = new SetConversationCoreInfoRequestBody.Builder()
                .conversation_id(conversationId)
                .conversation_short_id(coreInfoSerialNumber)
                .conversation_type(ConversationType.MASS_CHAT.getValue())
                .icon(icon)
                .ext(ext)
                .is_icon_set(Boolean.TRUE)
                .build();
        RequestBody requestBody = new RequestBody.Builder()
                .set_conversation_core_info_body(body)
                .build();
        return sendRequest(0, requestBody, null, new Object[]{conversationId, "s:icon"});

    }

    /**
     * Same flow as updateDesc, but the request sets name with is_name_set and the key param is
     * "s:name".
     */
    public long updateName(long coreInfoSerialNumber, String name) {
        Map<String, String> ext = new HashMap<>();
        String conversationId = coreInfoSerialNumber + "";
        SetConversationCoreInfoRequestBody body = new SetConversationCoreInfoRequestBody.Builder()
                .conversation_id(conversationId)
                .conversation_short_id(coreInfoSerialNumber)
                .conversation_type(ConversationType.MASS_CHAT.getValue())
                .ext(ext)
                .name(name)
                .is_name_set(Boolean.TRUE)
                .build();
        RequestBody requestBody = new RequestBody.Builder()
                .set_conversation_core_info_body(body)
                .build();
        return sendRequest(0, requestBody, null, new Object[]{conversationId, "s:name"});

    }

    /**
     * Same flow as updateDesc, but the request sets notice with is_notice_set and the key param is
     * "s:notice".
     */
    public long updateNotice(long coreInfoSerialNumber, String notice) {
        Map<String, String> ext = new HashMap<>();
        String conversationId = coreInfoSerialNumber + "";
        SetConversationCoreInfoRequestBody body = new SetConversationCoreInfoRequestBody.Builder()
                .conversation_id(conversationId)
                .conversation_short_id(coreInfoSerialNumber)
                .conversation_type(ConversationType.MASS_CHAT.getValue())
                .notice(notice)
                .ext(ext)
                .is_notice_set(Boolean.TRUE)
                .build();
        RequestBody requestBody = new RequestBody.Builder()
                .set_conversation_core_info_body(body)
                .build();
        return sendRequest(0, requestBody, null, new Object[]{conversationId, "s:notice"});

    }

    /**
     * Forces HTTP transport for this command through the base handler's forceHttp hook.
     */
    @Override
    protected boolean forceHttp() {
        return true;
    }
}
