/*
 * Gson fills the private Data holder from the response's "data" key, and each getter reads one of
 * its three arrays through it.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Category;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.trion.rest.JsonResponse;
import com.google.gson.annotations.SerializedName;

/** The viewer's groups, the groups offered to them and the group categories. */
public class MyGroupsResponse extends JsonResponse {
  @SerializedName("data")
  private Data data;

  static class Data {
    @SerializedName("subscribed")
    Group[] subscribed;
    @SerializedName("recommended")
    Group[] recommended;
    @SerializedName("categories")
    Category[] categories;
  }

  /**
   * Never returns null: a missing data object or a missing array gives a fresh empty array, so
   * callers can loop without checks. A present array is returned as it is. The two getters below
   * follow the same rule.
   */
  public Group[] getSubscribed() {
    return data == null || data.subscribed == null ? new Group[0] : data.subscribed;
  }

  public Group[] getRecommended() {
    return data == null || data.recommended == null ? new Group[0] : data.recommended;
  }

  public Category[] getCategories() {
    return data == null || data.categories == null ? new Category[0] : data.categories;
  }
}
