/*
 * Represents one AI chat message. It is built empty so streamed text can be added, or with full
 * text, or as a finished reply tied to a tool item. Each constructor stamps the creation time.
 */
package com.alranix.drivepro.model.ai;

public class AIChatMessage {

    private int messageState;

    private String text;

    private String senderId;

    private boolean isEnd;

    private long time;

    private String toolName;
    private String itemName;

    public AIChatMessage(String senderId) {
        this.time = System.currentTimeMillis();

        this.text = null;
        this.senderId = senderId;
        isEnd = false;
    }

    public int getMessageState() {
        return messageState;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getText() {
        return text;
    }

    public String getToolName() {
        return toolName;
    }

    /**
     * Returns "tool-item" only when both names are non-empty, so "a" and "b" give "a-b"; otherwise
     * it returns null.
     */
    public String getUsedTool() {
        if (toolName == null || toolName.isEmpty()) {
            return null;
        }
        if (itemName == null || itemName.isEmpty()) {
            return null;
        }
        return toolName + "-" + itemName;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Appends a streamed chunk. When the current text is null or empty, the chunk replaces it, so
     * the result never starts with "null" from string concatenation.
     */
    public void updateText(String text) {
        if (this.text == null || this.text.isEmpty()) {
            this.text = text;
            return;
        }
        this.text += text;
    }

    public AIChatMessage(String senderId, String text, boolean isEnd) {
        this.time = System.currentTimeMillis();

        this.text = text;
        this.senderId = senderId;
        this.isEnd = isEnd;
    }

    /**
     * Sets isEnd to true, so a message built with tool details counts as finished at once.
     */
    public AIChatMessage(String senderId, String text, String toolName, String itemName) {
        this.time = System.currentTimeMillis();

        this.text = text;
        this.toolName = toolName;
        this.itemName = itemName;
        this.senderId = senderId;
        this.isEnd = true;
    }
}
