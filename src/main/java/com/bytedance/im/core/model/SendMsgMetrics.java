package com.bytedance.im.core.model;

/**
 * Timing of one send, in server time: the SDK's part, the request's part and the business
 * server's part.
 */
public class SendMsgMetrics {
    public long sdk_start_time;
    public long sdk_end_time;
    public long sdk_cost_time;
    public long handler_send_request_start_time;
    public long handler_response_start_time;
    public long handler_send_request_cost_time;
    public long bs_notify_msg_sending_start_time;
    public long bs_cost_time;
    public boolean is_ws;
}
