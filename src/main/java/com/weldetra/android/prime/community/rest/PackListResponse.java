package com.weldetra.android.prime.community.rest;

import com.weldetra.android.trion.rest.JsonResponse;
import com.google.gson.annotations.SerializedName;

/** The sticker packs for an app id; null updates means nothing changed. */
public class PackListResponse extends JsonResponse {
  @SerializedName("data")
  private PackUpdates updates;

  public PackUpdates getUpdates() {
    return updates;
  }
}
