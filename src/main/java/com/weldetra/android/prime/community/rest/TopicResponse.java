/*
 * Gson maps the response's "data" object to a Topic, and getTopic returns it as it is, so it is
 * null when the key is absent.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.trion.rest.JsonResponse;
import com.google.gson.annotations.SerializedName;

public class TopicResponse extends JsonResponse {
  @SerializedName("data")
  private Topic topic;

  public Topic getTopic() {
    return topic;
  }
}
