/*
 * Holds a push message. getTitle and getContent fall back to fixed default texts when the value is
 * null or empty, while the other getters return raw values.
 */
package com.alranix.drivepro.model;

public class PushMsg {
    public Data data;
    private int proc;
    private String task_id;
    private String title;
    private String content;
    private String url;

    public String getContent() {
        if (content == null || content.isEmpty()) {
            return "请点击查看详情";
        }
        return content;
    }

    public int getProc() {
        return proc;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getTitle() {
        if (title == null || title.isEmpty()) {
            return "你有一条新的消息";
        }
        return title;
    }

    /**
     * May be null; no fallback applies here.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Nested payload with an id and an icon URL, reached through the public data field, which is
     * null when absent.
     */
    public static class Data {
        public int id;
        public String icon_url;
    }
}
