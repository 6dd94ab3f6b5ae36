package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.trion.rest.JsonResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The reply a link points at. no_other_reply says the topic has no other replies to show;
 * enable_linking_comment says whether the reply may be shown on its own at the top.
 */
public class LinkingReplyResponse extends JsonResponse {
  @SerializedName("data")
  private Data data;

  static class Data {
    @SerializedName("reply")
    TopicReply reply;
    @SerializedName("no_other_reply")
    boolean noOtherReply;
    @SerializedName("enable_linking_comment")
    boolean enableLinkingComment;
  }

  public TopicReply getReply() {
    return data == null ? null : data.reply;
  }

  public boolean isNoOtherReply() {
    return data != null && data.noOtherReply;
  }

  public boolean isEnableLinkingComment() {
    return data != null && data.enableLinkingComment;
  }
}
