package com.weldetra.android.prime.healthlib;

public class ArticleResponse extends com.weldetra.android.trion.rest.JsonResponse {
  /** The article, under the answer's "data". */
  @com.google.gson.annotations.SerializedName("data") private Article data;

  public Article getData() {
    return data;
  }
}
