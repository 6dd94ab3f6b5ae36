/*
 * Gson reads the data key into the category list. getCategories hands back that same list, or null
 * if no data key came.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Category;
import com.weldetra.android.trion.rest.JsonResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExploredCategories extends JsonResponse {
  @SerializedName("data")
  private List<Category> categories;

  public List<Category> getCategories() {
    return categories;
  }
}
