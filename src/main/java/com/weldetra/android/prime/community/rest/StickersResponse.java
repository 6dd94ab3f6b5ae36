/*
 * Gson maps the response's "data" array straight to mostUsedStickers, and the getter returns it
 * unchanged, so it is null when the key is absent.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.StickerInfo;
import com.weldetra.android.trion.rest.JsonResponse;
import com.google.gson.annotations.SerializedName;

public class StickersResponse extends JsonResponse {
  @SerializedName("data")
  private StickerInfo[] mostUsedStickers;

  public StickerInfo[] getMostUsedStickers() {
    return mostUsedStickers;
  }
}
