/*
 * Updates one member of a mass-chat conversation through UPDATE_CONVERSATION_PARTICIPANT.
 * changeRole sends a role change directly, while addExt, updateAlias and updateAvatar delegate to
 * updateMemberInfo, which sets only_update_mass_member_info and flags for which of alias and
 * avatar it sets. Every sender passes the conversation id as the only param; handleResponse
 * reports TRUE when the server answers OP_SUCCEED with a participant, otherwise an error, and then
 * runs done.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.proto.ConversationOperationStatus;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.UpdateConversationParticipantRequestBody;

import java.util.HashMap;
import java.util.Map;

//单个群成员 更新操作
public class UpdateLiveGroupMemberHandler extends IMBaseHandler<Boolean> {

    public UpdateLiveGroupMemberHandler(IRequestListener<Boolean> listener) {
        super(IMCMD.UPDATE_CONVERSATION_PARTICIPANT.getValue(), listener);
    }

    //添加ext
    public long addExt(long coreInfoSerialNumber, long memberUId, Map<String, String> extToAdd) {
        // Delegates with no alias or icon values and isIconSet false, so extToAdd is sent as the
        // ext map.
        return updateMemberInfo(coreInfoSerialNumber, memberUId, null, true, null, false, extToAdd);
    }


    /**
     * 通过群成员id 修改成员角色
     */
    public long changeRole(long coreInfoSerialNumber, long memberUId, int role) {
        // The short id is reused as the conversation id in decimal form, so 3001 becomes "3001".
        String conversationId = coreInfoSerialNumber + "";
        UpdateConversationParticipantRequestBody body = new UpdateConversationParticipantRequestBody.Builder()
                .conversation_id(conversationId)
                .conversation_short_id(coreInfoSerialNumber)
                .conversation_type(ConversationType.MASS_CHAT.getValue())
                .user_id(memberUId)
                .role(role)
                .build();


        RequestBody requestBody = new RequestBody.Builder()
                .update_conversation_participant_body(body)
                .build();
        // The one-element params array is what handleResponse reads as getParams()[0]; all senders
        // here pass the same shape.
        return sendRequest(0, requestBody, null, new Object[]{conversationId});
    }

    @Override
    protected void handleResponse(RequestItem requestItem, Runnable done) {
        // The cast runs for every response, so each sender must put a String at index 0 of its
        // params.
        String conversationId = (String) requestItem.getParams()[0];
        if (isSuccess(requestItem)) {
            callbackResult(Boolean.TRUE);
        } else {
            callbackError(requestItem);
        }
        // Runs after either callback, so done is reached on success and failure.
        done.run();
    }


    @Override
    protected boolean isSuccess(RequestItem requestItem) {
        // Success needs the status to be exactly OP_SUCCEED and a participant in the reply; any
        // other status or a missing participant yields callbackError.
        return requestItem != null && requestItem.isSuccess() && requestItem.getResponse().body != null &&
                requestItem.getResponse().body.update_conversation_participant_body != null &&
                requestItem.getResponse().body.update_conversation_participant_body.status != null &&
                requestItem.getResponse().body.update_conversation_participant_body.status.intValue() == ConversationOperationStatus.OP_SUCCEED.getValue() &&
                requestItem.getResponse().body.update_conversation_participant_body.participant != null;
    }

    //更新群备注
    public long updateAlias(long coreInfoSerialNumber, long memberUId, String alias) {
        // Passes isAliasSet true and isIconSet false, so alias is the only value set among alias
        // and avatar.
        return updateMemberInfo(coreInfoSerialNumber, memberUId, alias, true, null, false, null);
    }


    //更新群成员头像
    public long updateAvatar(long coreInfoSerialNumber, long memberUId, String icon) {
        // Passes isIconSet true with the given icon and a null alias, so the avatar URL is sent.
        return updateMemberInfo(coreInfoSerialNumber, memberUId, null, true, icon, true, null);

    }

    //更新群成员资料
    public long updateMemberInfo(long coreInfoSerialNumber, long memberUId, String alias, boolean isAliasSet, String icon, boolean isIconSet, Map<String, String> extToAdd) {

        // A null map is replaced by an empty one, so updateAlias and updateAvatar, which pass
        // null, still send an empty ext map.
        if (extToAdd == null) {
            extToAdd = new HashMap<>();
        }
        String conversationId = coreInfoSerialNumber + "";
        // only_update_mass_member_info is set on every call, and the two is_*_set flags carry the
        // caller's booleans unchanged.
        UpdateConversationParticipantRequestBody body = new UpdateConversationParticipantRequestBody.Builder()
                .only_update_mass_member_info(Boolean.TRUE)
                .conversation_id(conversationId)
                .conversation_short_id(coreInfoSerialNumber)
                .conversation_type(ConversationType.MASS_CHAT.getValue())
                .avatar_url(icon)
                .is_avatar_url_set(isIconSet)
                .alias(alias)
                .is_alias_set(isAliasSet)
                .ext(extToAdd)
                .user_id(memberUId)
                .build();


        RequestBody requestBody = new RequestBody.Builder()
                .update_conversation_participant_body(body)
                .build();

        return sendRequest(0, requestBody, null, new Object[]{conversationId});
    }

    /**
     * Forces HTTP transport for this command through the base handler's forceHttp hook.
     */
    @Override
    protected boolean forceHttp() {
        return true;
    }
}
