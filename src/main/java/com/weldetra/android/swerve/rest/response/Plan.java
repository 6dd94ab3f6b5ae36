/*
 * Gson data for one plan of the plan config. Each field is filled from the JSON key in its
 * SerializedName, and the getters return it unchanged, so a key the server leaves out stays null,
 * false or 0.
 */
package com.weldetra.android.swerve.rest.response;

import com.google.gson.annotations.SerializedName;
import com.weldetra.android.prime.data.UnStripable;

/** A product offered in the pricing screens and how its button looks. */
public class Plan extends UnStripable {
  /**
   * The store product id that IapUtils.loadSkuDetails asks the billing processor about.
   */
  @SerializedName("product_id") private String productId;
  /**
   * When true, IapUtils reads the subscription listing for this product; otherwise it reads the
   * one-time purchase listing.
   */
  @SerializedName("renewable") private boolean renewable;
  @SerializedName("months") private int months;
  @SerializedName("short_title") private String shortTitle;
  @SerializedName("header") private String header;
  @SerializedName("header_text_color") private String headerTextColor;
  @SerializedName("header_background_color") private String headerBackgroundColor;
  @SerializedName("header_background_color2") private String headerBackgroundColor2;
  @SerializedName("text_color") private String textColor;
  @SerializedName("background_color") private String backgroundColor;

  public String getProductId() {
    return productId;
  }

  public boolean isRenewable() {
    return renewable;
  }

  public int getMonths() {
    return months;
  }

  public String getShortTitle() {
    return shortTitle;
  }

  public String getHeader() {
    return header;
  }

  public String getHeaderTextColor() {
    return headerTextColor;
  }

  public String getHeaderBackgroundColor() {
    return headerBackgroundColor;
  }

  public String getHeaderBackgroundColor2() {
    return headerBackgroundColor2;
  }

  public String getTextColor() {
    return textColor;
  }

  public String getBackgroundColor() {
    return backgroundColor;
  }
}
