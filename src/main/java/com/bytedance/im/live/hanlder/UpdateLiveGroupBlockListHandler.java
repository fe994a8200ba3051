/*
 * Adds members to or removes them from a mass-chat conversation's block list in one BLOCK_MEMBERS
 * request. add and remove both route to doRequest with BLOCK or UNBLOCK, and doRequest gives every
 * member the same block time before sending. handleResponse turns the reply into TRUE, FALSE or an
 * error.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.proto.BlockAction;
import com.bytedance.im.core.proto.BlockMembersRequestBody;
import com.bytedance.im.core.proto.BlockMembersResponseBody;
import com.bytedance.im.core.proto.BlockStatus;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//提供给业务使用，业务可以批量拉黑或者删除拉黑
public class UpdateLiveGroupBlockListHandler extends IMBaseHandler<Boolean> {

    public UpdateLiveGroupBlockListHandler(IRequestListener<Boolean> listener) {
        super(IMCMD.BLOCK_MEMBERS.getValue(), listener);
    }


    /**
     * 批量添加拉黑
     */
    public void add(long coreInfoSerialNumber, List<Long> memberUids, long blockTime, BlockAction blockAction) {
        // The caller's blockTime is used unchanged for every member in the list.
        doRequest(coreInfoSerialNumber, memberUids, blockTime, blockAction, BlockStatus.BLOCK);
    }

    /**
     * memberUids must not be null, since the loop below iterates it directly.
     */
    public void doRequest(long coreInfoSerialNumber, List<Long> memberUids, long blockTime, BlockAction blockAction, BlockStatus block) {
        // Keyed by uid, so duplicates collapse to one entry: uids [7, 8, 7] with blockTime 600
        // give {7: 600, 8: 600}, and an empty list sends an empty map.
        Map<Long, Long> blockMap = new HashMap<>();
        for (Long memberId : memberUids) {
            blockMap.put(memberId, blockTime);
        }
        // The short id serves both as conv_short_id and, as a decimal string, as conversation_id.
        BlockMembersRequestBody.Builder bodyBuilder = new BlockMembersRequestBody.Builder()
                .block_status(block)
                .block_time(blockMap)
                .conv_short_id(coreInfoSerialNumber)
                .conversation_id(coreInfoSerialNumber + "")
                .conversation_type(ConversationType.MASS_CHAT.getValue())
                .block_action(blockAction);

        RequestBody body = new RequestBody.Builder()
                .block_members_body(bodyBuilder.build())
                .build();
        sendRequest(body);
    }

    @Override
    protected void handleResponse(RequestItem requestItem, Runnable done) {
        if (isSuccess(requestItem)) {
            BlockMembersResponseBody blockMembersResponseBody = requestItem.getResponse().body.block_members_body;
            // A non-empty failed_members list reports FALSE rather than an
            // error. Only a failed request goes to callbackError.
            if (blockMembersResponseBody.failed_members != null && !blockMembersResponseBody.failed_members.isEmpty()) {
                callbackResult(Boolean.FALSE);
            } else {
                callbackResult(Boolean.TRUE);
            }
        } else {
            callbackError(requestItem);
        }
    }

    @Override
    protected boolean isSuccess(RequestItem requestItem) {
        // Requires the block_members_body, which handleResponse reads without its own null check.
        return requestItem != null && requestItem.isSuccess() && requestItem.getResponse() != null &&
                requestItem.getResponse().body != null && requestItem.getResponse().body.block_members_body != null;
    }

    /**
     * 批量删除拉黑
     */
    public void remove(long coreInfoSerialNumber, List<Long> memberUids, BlockAction removeBlackAction) {
        // Unblocking sends a block time of 0 for each member along with UNBLOCK.
        doRequest(coreInfoSerialNumber, memberUids, 0, removeBlackAction, BlockStatus.UNBLOCK);
    }

    /**
     * Forces HTTP transport for this command through the base handler's forceHttp hook.
     */
    @Override
    protected boolean forceHttp() {
        return true;
    }
}
