package com.weldetra.android.trion.rest;

import com.google.gson.annotations.SerializedName;

/** The server's JSON envelope with its payload under data. */
public class JsonDataResponse<T> extends JsonResponse {
  @SerializedName("data")
  private T data;

  public T getData() {
    return data;
  }

  public void setData(T data) {
    this.data = data;
  }
}
