package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Category;
import com.weldetra.android.trion.rest.JsonResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

/** Whether the viewer may create a group (msg says why not) and the categories to pick from. */
public class GroupCreationPrerequisite extends JsonResponse {
  @SerializedName("data")
  private Data data;

  static class Data {
    @SerializedName("qualified")
    boolean qualified;
    @SerializedName("categories")
    Category[] categories;
  }

  public boolean isQualified() {
    return data != null && data.qualified;
  }

  public ArrayList<Category> getCategories() {
    return data == null || data.categories == null ? new ArrayList<Category>()
        : new ArrayList<>(Arrays.asList(data.categories));
  }
}
