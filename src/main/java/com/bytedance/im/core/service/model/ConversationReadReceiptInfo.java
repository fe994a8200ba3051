/*
 * Holds two read indexes for one conversation, the current user's own and the other side's. Both
 * start at 0, and the conversation id is empty until set. toString prints all three fields for
 * logging.
 */
package com.bytedance.im.core.service.model;

public class ConversationReadReceiptInfo {

  /**
   * The setters store any long without checks, so 0 here only means nothing was set.
   */
  private long selfReadIndex = 0;
  private long anotherReadIndex = 0;
  private String conversationId = "";

  public long getAnotherReadIndex() {
    return anotherReadIndex;
  }

  public String getConversationId() {
    return conversationId;
  }

  public long getSelfReadIndex() {
    return selfReadIndex;
  }

  public void setAnotherReadIndex(long anotherReadIndex) {
    this.anotherReadIndex = anotherReadIndex;
  }

  public void setConversationId(String conversationId) {
    this.conversationId = conversationId;
  }

  public void setSelfReadIndex(long selfReadIndex) {
    this.selfReadIndex = selfReadIndex;
  }

  @Override
  public String toString() {
    return "ConversationReadReceiptInfo{" +
        "selfReadIndex=" + selfReadIndex +
        ", anotherReadIndex=" + anotherReadIndex +
        ", conversationId='" + conversationId + '\'' +
        '}';
  }
}
