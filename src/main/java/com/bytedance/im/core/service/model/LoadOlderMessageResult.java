/*
 * Pairs a page of older messages with a flag telling whether more remain. Both are fixed by the
 * constructor, and the list is kept exactly as passed in.
 */
package com.bytedance.im.core.service.model;

import com.bytedance.im.core.model.Message;

import java.util.List;

public class LoadOlderMessageResult {

  private boolean hasMore;
  private List<Message> list;

  public LoadOlderMessageResult(List<Message> list, boolean hasMore) {
    this.list = list;
    this.hasMore = hasMore;
  }

  public List<Message> getList() {
    return list;
  }

  public boolean isHasMore() {
    return hasMore;
  }
}
