package com.weldetra.android.prime.community.event;

import com.weldetra.android.prime.community.bean.TopicReply;

/** A reply row tapped at a list position. */
public class OnClickTopicReplyItemEvent {
  public final TopicReply reply;
  public final int position;

  public OnClickTopicReplyItemEvent(TopicReply reply, int position) {
    this.reply = reply;
    this.position = position;
  }
}
