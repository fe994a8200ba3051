/*
 * Fetches per-user presence details for chosen members of a mass-chat conversation and delivers
 * them as a list of online-info objects. get() stores the conversation short id in a field and
 * sends the request. handleResponse later reads that field to tag every converted member and
 * result with the conversation, so the field matches the response only while this instance has a
 * single request outstanding. isSuccess guards every level of the response before handleResponse
 * dereferences it, and a response that yields no usable entries is reported as an error rather
 * than as an empty list.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.api.model.BIMMember;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.GetMassConversationMemberInfoRequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MemberInfo;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.live.api.model.BIMLiveMemberOnlineInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetLiveGroupOnLineInfoHandler
    extends IMBaseHandler<List<BIMLiveMemberOnlineInfo>> {

    public GetLiveGroupOnLineInfoHandler(IRequestListener<List<BIMLiveMemberOnlineInfo>> listener) {
        super(IMCMD.GET_MASS_CONVERSATION_MEMBER_INFO.getValue(), listener);
    }

    /**
     * Written by get() and read back in handleResponse. A second get() on the same instance before
     * the first response arrives would tag the first response's members with the newer id.
     */
    private long conversationShortId;

    public void get(final long conversationShortId, final List<Long> needFetchUsers) {
        this.conversationShortId = conversationShortId;

        GetMassConversationMemberInfoRequestBody body =
            new GetMassConversationMemberInfoRequestBody.Builder()
                .conversation_short_id(conversationShortId)
                .conversation_type(ConversationType.MASS_CHAT.getValue())
                .user_id(needFetchUsers)
                .build();
        sendRequest(new RequestBody.Builder()
            .mass_conversation_member_info(body)
            .build());
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable next) {
        if (isSuccess(item)) {
            // Safe to dereference down to member_info_response_body because isSuccess checked each
            // of these links. The map itself may still be null, which is handled below.
            Map<Long, MemberInfo> infos = item.getResponse().body.member_info_response_body.member_infos;
            List<BIMLiveMemberOnlineInfo> onlineInfos = new ArrayList<>();
            if (infos != null) {
                for (Map.Entry<Long, MemberInfo> entry : infos.entrySet()) {
                    MemberInfo info = entry.getValue();
                    // Null values in the map are skipped, so the result can hold fewer entries
                    // than the map. A map of only null values ends in the error branch.
                    if (info != null) {
                        // The short id is turned into its decimal string (123 becomes "123") and
                        // used as the conversation id for the converted member.
                        Member member = ConvertUtils.convert(conversationShortId + "", info.participant);
                        BIMMember bimMember = new BIMMember(member);
                        BIMLiveMemberOnlineInfo
                            memberOnlineInfo = new BIMLiveMemberOnlineInfo(conversationShortId, info.is_in_conversation, info.user_id, info.create_time, info.ping_time, bimMember);
                        onlineInfos.add(memberOnlineInfo);
                    }
                }
            }

            // An empty list, whether from a null map, an empty map or only null entries, goes to
            // callbackError with an IMError built from the item, even though the request itself
            // succeeded.
            if (!onlineInfos.isEmpty()) {
                callbackResult(onlineInfos);
            } else {
                callbackError(IMError.from(item));
            }
        } else {
            callbackError(IMError.from(item));
        }
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        return item != null && item.isSuccess() && item.getResponse() != null && item.getResponse().body != null
            && item.getResponse().body.member_info_response_body != null;
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
