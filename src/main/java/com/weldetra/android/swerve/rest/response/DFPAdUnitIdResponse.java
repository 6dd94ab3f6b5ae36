/*
 * Gson-mapped ad placement settings: the SerializedName keys bind the JSON fields to the public
 * fields, which the getters and setters read and write directly.
 */
package com.weldetra.android.swerve.rest.response;

import com.weldetra.android.prime.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public class DFPAdUnitIdResponse extends UnStripable {

  @SerializedName("ad_unit_id")
  public String adUnitId;

  @SerializedName("ad_frequency")
  public int frequency;

  @SerializedName("ad_unit")
  public String adUnit;

  @SerializedName("ad_position")
  public int startPosition;

  public String getAdUnit() {
    return adUnit;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public int getFrequency() {
    return frequency;
  }

  public int getStartPosition() {
    return startPosition;
  }

  public void setAdUnit(String adUnit) {
    this.adUnit = adUnit;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setFrequency(int frequency) {
    this.frequency = frequency;
  }

  public void setStartPosition(int startPosition) {
    this.startPosition = startPosition;
  }
}
