package com.weldetra.android.prime.community.bean;

import com.weldetra.android.prime.data.UnStripable;
import com.google.gson.annotations.SerializedName;

/**
 * A notice a group shows before its topics. type "rules_needed" links a rules topic,
 * "alternative" another group; duration is how long (seconds) a confirmation hides it.
 */
public class Disclaimer extends UnStripable {
  @SerializedName("type")
  private String type;
  @SerializedName("msg")
  private String msg;
  @SerializedName("alter_btn_text")
  private String alterBtnText;
  @SerializedName("confirm_btn_text")
  private String confirmBtnText;
  @SerializedName("rules_topic_id")
  private long rulesTopicId;
  @SerializedName("alternative_group_id")
  private long alternativeGroupId;
  @SerializedName("duration")
  private long duration;

  public String getType() {
    return type;
  }

  public String getMsg() {
    return msg;
  }

  public String getAlterBtnText() {
    return alterBtnText;
  }

  public String getConfirmBtnText() {
    return confirmBtnText;
  }

  public long getRulesTopicId() {
    return rulesTopicId;
  }

  public long getAlternativeGroupId() {
    return alternativeGroupId;
  }

  public long getDuration() {
    return duration;
  }
}
