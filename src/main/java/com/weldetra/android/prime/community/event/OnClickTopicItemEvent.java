package com.weldetra.android.prime.community.event;

import com.weldetra.android.prime.community.bean.Topic;

/** A topic row tapped at a list position. */
public class OnClickTopicItemEvent {
  public final Topic topic;
  public final int position;

  public OnClickTopicItemEvent(Topic topic, int position) {
    this.topic = topic;
    this.position = position;
  }
}
