package com.weldetra.android.prime.community.bean;

import com.weldetra.android.prime.data.UnStripable;
import com.google.gson.annotations.SerializedName;

/** One answer of a poll topic and its votes. */
public class PollOption extends UnStripable {
  @SerializedName("id")
  public long id;
  @SerializedName("text")
  public String text;
  @SerializedName("count_votes")
  public int votes;
  @SerializedName("voted")
  public boolean voted;
}
