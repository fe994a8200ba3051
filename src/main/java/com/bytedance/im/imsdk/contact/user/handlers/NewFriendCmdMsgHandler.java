/*
 * Handles NEW_FRIEND_MSG_NOTIFY pushes and passes the message inside to the contact service's
 * onReceiveMessage. A message goes through only when its to_id equals the current user ID. Any
 * other message is logged as an error and dropped, so a message with to_id 200 received while user
 * 100 is logged in is not delivered.
 */
package com.bytedance.im.imsdk.contact.user.handlers;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.internal.link.handler.BaseNotifyHandler;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.TraceStruct;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.NewFriendMessageNotify;
import com.bytedance.im.core.proto.ResponseBody;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.BIMFriendListener;

import java.util.List;

public class NewFriendCmdMsgHandler extends BaseNotifyHandler {

    private static final String TAG = "NewFriendCmdMsgHandler";

    private List<BIMFriendListener> listenerList;
    public NewFriendCmdMsgHandler() {
        super(IMCMD.NEW_FRIEND_MSG_NOTIFY.getValue());
        this.listenerList = BIMClient.getInstance().getService(BIMContactExpandService.class).getListenerList();
    }

    @Override
    protected void handleResponse(int cmd, ResponseBody body, TraceStruct traceStruct) {
        NewFriendMessageNotify message = body.new_friend_message_notify;
        if (BIMClient.getInstance().getCurrentUserID() == message.message.to_id) {
            BIMClient.getInstance().getService(BIMContactExpandService.class).onReceiveMessage(message.message);
        } else {
            IMLog.e(TAG, "receive message account wrong! currUid: " + BIMClient.getInstance().getCurrentUserID() + " " +
                    "messageUid: " + message.message.to_id);
        }
    }

}
