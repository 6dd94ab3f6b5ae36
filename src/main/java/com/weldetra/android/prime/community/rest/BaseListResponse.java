/*
 * Gson fills the page items and the next offset from the data and next_offset keys of a list
 * answer.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.utils.Identifiable;
import com.weldetra.android.trion.rest.JsonResponse;
import com.google.gson.annotations.SerializedName;

public class BaseListResponse<T extends Identifiable> extends JsonResponse implements BaseListInterface<T> {
  @SerializedName("data")
  private T[] data;
  @SerializedName("next_offset")
  private long nextOffset;

  /**
   * Sets only the items; nextOffset keeps its default of 0.
   */
  public BaseListResponse(T[] data) {
    this.data = data;
  }

  @Override public T[] getData() {
    return data;
  }

  @Override public long getNextOffset() {
    return nextOffset;
  }
}
