/*
 * A BaseListResponse of topics; the constructor hands the array straight to the superclass.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Topic;

public class TopicsResponse extends BaseListResponse<Topic> {
  public TopicsResponse(Topic[] data) {
    super(data);
  }
}
