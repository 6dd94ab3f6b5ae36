/*
 * Gson data for one feature of the plan config, filled from the keys named in its SerializedName
 * annotations. The getters return the fields unchanged, and a key the server omits leaves its
 * field null.
 */
package com.weldetra.android.swerve.rest.response;

import com.google.gson.annotations.SerializedName;
import com.weldetra.android.prime.data.UnStripable;

/** A premium feature shown on the pricing screen. */
public class PlanFeature extends UnStripable {
  @SerializedName("hashtag") private String hashtag;
  @SerializedName("title") private String title;
  @SerializedName("description") private String description;
  @SerializedName("banner_text") private String bannerText;
  /**
   * icon and image hold the strings exactly as sent; nothing here loads or checks them.
   */
  @SerializedName("icon") private String icon;
  @SerializedName("image") private String image;

  public String getHashtag() {
    return hashtag;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public String getBannerText() {
    return bannerText;
  }

  public String getIcon() {
    return icon;
  }

  public String getImage() {
    return image;
  }
}
