/*
 * Handles server pushes announcing a new mass-chat message. It builds a receive-metrics record for
 * the pushed message and hands both to the LiveLifeManager registered for that message's
 * conversation, which it finds through BIMLiveExpandService. If no manager is registered for the
 * conversation, the push is not forwarded.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.internal.link.handler.BaseNotifyHandler;
import com.bytedance.im.core.metric.ReceiverMsgMetricsModel;
import com.bytedance.im.core.model.TraceStruct;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.NewMassChatMessageNotify;
import com.bytedance.im.core.proto.ResponseBody;
import com.bytedance.im.live.BIMLiveExpandService;
import com.bytedance.im.live.life.LiveLifeManager;

public class NewLiveMsgNotifyHandler extends BaseNotifyHandler {

    public NewLiveMsgNotifyHandler() {
        super(IMCMD.NEW_MASS_CHAT_MSG_NOTIFY.getValue());
    }

    @Override
    protected void handleResponse(int command, ResponseBody body, TraceStruct traceStruct) {
        NewMassChatMessageNotify notify = body.has_new_mass_chat_message_notify;
        MessageBody messageBody = notify.message;

        //receiver msg monitor
        ReceiverMsgMetricsModel model = new ReceiverMsgMetricsModel(messageBody.server_message_id);
        // mItem is inherited from BaseNotifyHandler and supplies the response log id.
        model.setLogId(mItem.getResponseLogId());
        // Both start times take the message's create_time, and the end time is the current server
        // time from BIMClient.
        model.setRecieve_start_time(messageBody.create_time);
        model.setSend_start_time(messageBody.create_time);
        model.setRecieve_end_time(BIMClient.getInstance().getServerTime());
        model.setWs(true);
        // The manager is looked up by the pushed message's conversation_short_id.
        LiveLifeManager manager = BIMClient.getInstance().getService(BIMLiveExpandService.class).getLifeManger(notify.message.conversation_short_id);
        // A null manager means nothing is delivered for this message.
        if (manager != null) {
            manager.onNotifyMessage(messageBody, model);
        }
    }
}
