/*
 * A BaseListResponse of topic replies; the constructor hands the array straight to the superclass.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.TopicReply;

public class RepliesResponse extends BaseListResponse<TopicReply> {
  public RepliesResponse(TopicReply[] data) {
    super(data);
  }
}
