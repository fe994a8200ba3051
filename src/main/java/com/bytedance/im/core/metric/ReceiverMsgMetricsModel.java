package com.bytedance.im.core.metric;

/**
 * Timing of one received message: sent, received by the server, delivered here, and whether it
 * came over the long connection.
 */
public class ReceiverMsgMetricsModel {
    private final Long serverMessageId;
    private String logId;
    private Long send_start_time;
    private Long recieve_start_time;
    private Long recieve_end_time;
    private boolean ws;

    public ReceiverMsgMetricsModel(Long serverMessageId) {
        this.serverMessageId = serverMessageId;
    }

    public Long getServerMessageId() { return serverMessageId; }
    public String getLogId() { return logId; }
    public void setLogId(String logId) { this.logId = logId; }
    public Long getSend_start_time() { return send_start_time; }
    public void setSend_start_time(Long send_start_time) { this.send_start_time = send_start_time; }
    public Long getRecieve_start_time() { return recieve_start_time; }
    public void setRecieve_start_time(Long recieve_start_time) { this.recieve_start_time = recieve_start_time; }
    public Long getRecieve_end_time() { return recieve_end_time; }
    public void setRecieve_end_time(Long recieve_end_time) { this.recieve_end_time = recieve_end_time; }
    public boolean isWs() { return ws; }
    public void setWs(boolean ws) { this.ws = ws; }

    /**
     * Milliseconds from the send to the delivery here; -1 when a time is missing.
     */
    public long getCost() {
        if (send_start_time == null || recieve_end_time == null) return -1;
        return recieve_end_time - send_start_time;
    }
}
