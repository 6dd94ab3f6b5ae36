/*
 * Holds the "packs" array of a pack update; getData returns an empty array, never null, when it is
 * missing.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.PackInfo;
import com.google.gson.annotations.SerializedName;

public class PackUpdates {
  @SerializedName("packs")
  private PackInfo[] data;

  public PackInfo[] getData() {
    return data == null ? new PackInfo[0] : data;
  }
}
