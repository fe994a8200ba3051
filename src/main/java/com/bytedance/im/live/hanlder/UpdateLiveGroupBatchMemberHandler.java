/*
 * Gives one role to a list of members of a mass-chat conversation in a single
 * BATCH_UPDATE_CONVERSATION_PARTICIPANT request. changeRole builds the request from the short id
 * and the uid list and sends it; handleResponse reads the batch body from the reply. The callback
 * is TRUE only when no participant failed; any failed participant, or a reply without the batch
 * body, goes to callbackError with the request item, so a partial success is reported as an error.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.proto.BatchUpdateConversationParticipantRequestBody;
import com.bytedance.im.core.proto.BatchUpdateConversationParticipantResponseBody;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.UpdateConversationParticipantResult;

import java.util.List;

//提供给业务使用，业务可以批量修改群成员角色
public class UpdateLiveGroupBatchMemberHandler extends IMBaseHandler<Boolean> {


    public UpdateLiveGroupBatchMemberHandler(IRequestListener<Boolean> listener) {
        super(IMCMD.BATCH_UPDATE_CONVERSATION_PARTICIPANT.getValue(), listener);
    }


    /**
     * 批量修改成员角色
     */
    public void changeRole(long coreInfoSerialNumber, List<Long> memberUids, int deleteRole) {
        // The same role value applies to every uid in the list, and the short id doubles as
        // conversation_id in decimal form, so 77 becomes "77".
        BatchUpdateConversationParticipantRequestBody.Builder bodyBuilder = new BatchUpdateConversationParticipantRequestBody.Builder()
                .conversation_id(coreInfoSerialNumber + "")
                .conversation_short_id(coreInfoSerialNumber)
                .conversation_type(ConversationType.MASS_CHAT.getValue())
                .participants(memberUids)
                .role(deleteRole)
                ;

        RequestBody body = new RequestBody.Builder()
                .batch_update_conversation_participant_body(bodyBuilder.build())
                .build();
        sendRequest(body);
    }

    @Override
    protected void handleResponse(RequestItem requestItem, Runnable done) {

        if (isSuccess(requestItem)) {
            BatchUpdateConversationParticipantResponseBody resultBody = requestItem.getResponse().body.batch_update_conversation_participant_body;
            List<UpdateConversationParticipantResult> success_participants = resultBody.success_participants;
            List<Long> failed_participants = resultBody.failed_participants;
            // With three uids and a failed list of [42], the caller gets an error although two
            // succeeded; a null or empty failed list gives TRUE.
            if (failed_participants != null && !failed_participants.isEmpty()) {
                callbackError(requestItem);
            } else {
                callbackResult(Boolean.TRUE);
            }
        } else {
            callbackError(requestItem);
        }
    }

    @Override
    protected boolean isSuccess(RequestItem requestItem) {
        // handleResponse reads batch_update_conversation_participant_body right after this check,
        // so that body must be present for the success path.
        return requestItem != null && requestItem.isSuccess() && requestItem.getResponse().body != null &&
                requestItem.getResponse().body.batch_update_conversation_participant_body != null;
    }

    /**
     * Forces HTTP transport for this command through the base handler's forceHttp hook.
     */
    @Override
    protected boolean forceHttp() {
        return true;
    }
}
