/*
 * Sends one message into a mass-chat conversation and turns the server reply into a message
 * status, a callback and a monitoring event. sendMessage stamps the start time, keeps the message
 * and priority in fields, sets status 1, tells the conversation's LiveLifeManager if one exists,
 * then builds and sends a SEND_MESSAGE request. handleResponse later reads those same fields, sets
 * status 2 or 3, calls back, notifies the life manager again and reports "imsdk_send_msg_live".
 * Because message, priority and metrics live in instance fields, sendMessage must run before
 * handleResponse, and each instance tracks one message at a time.
 */
package com.bytedance.im.live.hanlder;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.metric.TeaEventMonitorBuilder;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.SendMsgMetrics;
import com.bytedance.im.core.proto.ConversationType;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessagePriority;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SendMessageRequestBody;
import com.bytedance.im.core.proto.SendMessageResponseBody;
import com.bytedance.im.core.proto.SendMessageStatus;
import com.bytedance.im.live.BIMLiveExpandService;
import com.bytedance.im.live.api.enmus.BIMMessagePriority;
import com.bytedance.im.live.life.LiveLifeManager;

public class SendLiveMessageHandler extends IMBaseHandler<BIMMessage> {

    /**
     * Set by sendMessage and read and updated by handleResponse; it is null until sendMessage
     * runs.
     */
    private Message message;
    /**
     * Kept so both the sending and the updated BIMMessage handed to the life manager carry the
     * priority the caller chose.
     */
    private BIMMessagePriority mBimMessagePriority;
    /**
     * Collects the server-time stamps and differences that reportLiveSendIMEvent sends; each value
     * is filled in by sendMessage or handleResponse.
     */
    private SendMsgMetrics metrics = new SendMsgMetrics();

    public SendLiveMessageHandler(IRequestListener<BIMMessage> listener) {
        super(IMCMD.SEND_MESSAGE.getValue(), listener);
    }


    /**
     * Both "msg_uuid" and "uuid" carry the client uuid, and "result" and "imsdk_result" carry the
     * same 1 or 0, taken from the isSuccess value computed in handleResponse.
     */
    private void reportLiveSendIMEvent(boolean success, RequestItem requestItem, Message message) {
        TeaEventMonitorBuilder.newBuilder()
                .event("imsdk_send_msg_live")
                .appendParam("conversation_id", message.getConversationId())
                .appendParam("msg_uuid", message.getUuid())
                .appendParam("uuid", message.getUuid())
                .appendParam("result", success ? 1 : 0)
                .appendParam("msg_type", message.getMsgType())
                .appendParam("imsdk_result", success ? 1 : 0)
                .appendParam("send_cost_time", metrics.sdk_cost_time)
                .appendParam("send_start_time", metrics.sdk_start_time)
                .appendParam("send_end_time", metrics.sdk_end_time)
                .appendParam("im_status_code", requestItem.getStatus())
                .appendParam("error_code", requestItem.getCode())
                .appendParam("bs_cost_time", metrics.bs_cost_time)
                .appendParam("handler_send_request_start_time", metrics.handler_send_request_start_time)
                .appendParam("handler_response_start_time", metrics.handler_response_start_time)
                .appendParam("handler_send_request_cost_time", metrics.handler_send_request_cost_time)
                .appendParam("sdk_start_time", metrics.sdk_start_time)
                .appendParam("is_ws", metrics.is_ws)
                .appendParam("im_queue_wait_time", requestItem.getQueueWaitTime())
                .monitor();
    }


    /**
     * A null value removes the key instead of storing the string "null", so no check value from an
     * earlier reply stays on the message.
     */
    void addOrClearLocalExt(Message msg, String key, Object value) {
        if (value != null) {
            msg.addLocalExt(key, String.valueOf(value));
        } else {
            msg.clearLocalExt(key);
        }
    }

    @Override
    protected void handleResponse(RequestItem requestItem, Runnable done) {
        // Round-trip time is measured on server time: a request stamped at 5000 and answered at
        // 5030 gives a handler_send_request_cost_time of 30.
        metrics.handler_response_start_time = BIMClient.getInstance().getServerTime();
        metrics.handler_send_request_cost_time = metrics.handler_response_start_time - metrics.handler_send_request_start_time;
        metrics.is_ws = requestItem.responseFromWs();
        boolean isSuccess = isSuccess(requestItem);
        if (isSuccess) {
            // 发送成功修改消息状态
            SendMessageResponseBody body = requestItem.getResponse().body.send_message_body;
            // 将response数据，写入扩展字段
            {
                addOrClearLocalExt(message, "s:send_response_check_code", body.check_code);
                addOrClearLocalExt(message, "s:send_response_check_msg", body.check_message);
            }
            // A transport success is not enough: a null status, or any status other than
            // SEND_SUCCEED or CHECK_MSG_NOT_PASS_BUT_SELF_VISIBLE, still ends in status 3 and an
            // error callback.
            if (body.status != null && (body.status.intValue() == SendMessageStatus.SEND_SUCCEED.getValue() ||
                    body.status.intValue() == SendMessageStatus.CHECK_MSG_NOT_PASS_BUT_SELF_VISIBLE.getValue())) {
                message.setMsgStatus(2);
                // The server id is copied onto the same Message object that was passed to
                // sendMessage, so the caller's object is updated in place.
                message.setMsgId(body.server_message_id);
                callbackResult(new BIMMessage(message));
            } else {
                message.setMsgStatus(3);
                IMError imError = IMError.from(requestItem);
                callbackError(imError);
            }
        } else {
            message.setMsgStatus(3);
            IMError imError = IMError.from(requestItem);
            callbackError(imError);
        }
        // Runs on success and failure alike, so the life manager always gets the final status of
        // the message when it exists.
        BIMLiveExpandService service = BIMClient.getInstance().getService(BIMLiveExpandService.class);
        LiveLifeManager lifeManger = service.getLifeManger(message.getConversationShortId());
        if (lifeManger != null) {
            BIMMessage bimMessage = new BIMMessage(message);
            bimMessage.setPriority(mBimMessagePriority);
            // End and cost times are only stamped here, so when no life manager exists the event
            // reports whatever those two metrics already held.
            metrics.sdk_end_time = BIMClient.getInstance().getServerTime();
            metrics.sdk_cost_time = metrics.sdk_end_time - metrics.sdk_start_time;
            lifeManger.onUpdateMessage(bimMessage);
        }
        reportLiveSendIMEvent(isSuccess, requestItem, message);

    }

    /**
     * handleResponse dereferences send_message_body without further checks, so every link in this
     * chain must be non-null for the success path.
     */
    @Override
    protected boolean isSuccess(RequestItem requestItem) {
        return requestItem != null && requestItem.getResponse() != null && requestItem.isSuccess() && requestItem.getResponse().body != null &&
                requestItem.getResponse().body.send_message_body != null;
    }

    public void sendMessage(Message message, BIMConversation conversation, BIMMessagePriority priority) {
        // Every later metric is measured from this stamp: with a start of 1000 and the request
        // stamped at 1012, bs_cost_time is 12.
        metrics.sdk_start_time = BIMClient.getInstance().getServerTime();
        this.message = message;
        this.mBimMessagePriority = priority;
        message.setMsgStatus(1);
        // Copies conversation details onto the message before getConversationShortId is used to
        // find the life manager.
        message.buildConversation(conversation.getConversation());
        // Converts by numeric value, so each BIMMessagePriority value needs a MessagePriority with
        // the same number.
        MessagePriority messagePriority = MessagePriority.fromValue(mBimMessagePriority.getValue());
        BIMLiveExpandService service = BIMClient.getInstance().getService(BIMLiveExpandService.class);
        LiveLifeManager lifeManger = service.getLifeManger(message.getConversationShortId());
        if (lifeManger != null) {
            BIMMessage bimMessage = new BIMMessage(message);
            bimMessage.setPriority(mBimMessagePriority);
            lifeManger.onSendMessage(bimMessage);
            // Records how long the local notification took relative to the start stamp, not an
            // absolute time.
            metrics.bs_notify_msg_sending_start_time = BIMClient.getInstance().getServerTime() - metrics.sdk_start_time;
        }

        // 发送请求
        SendMessageRequestBody body = new SendMessageRequestBody.Builder()
                .conversation_id(conversation.getConversationID())
                .conversation_short_id(conversation.getConversationShortID())
                .conversation_type(ConversationType.MASS_CHAT.getValue())
                .content(message.getContent())
                .ext(message.getExt())
                .message_type(message.getMsgType())
                .ticket(conversation.getConversation().getTicket())
                .client_message_id(message.getUuid())
                .priority(messagePriority).build();

        RequestBody requestBody = new RequestBody.Builder()
                .send_message_body(body).build();
        metrics.handler_send_request_start_time = BIMClient.getInstance().getServerTime();
        metrics.bs_cost_time = metrics.handler_send_request_start_time - metrics.sdk_start_time;
        // Sent after all fields are set, since handleResponse depends on message, priority and the
        // start stamps.
        sendRequest(requestBody);
    }
}
