/*
 * Gson reads the data key of a single-group answer into one Group; getGroup returns it, or null if
 * the key was missing.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.trion.rest.JsonResponse;
import com.google.gson.annotations.SerializedName;

public class GroupResponse extends JsonResponse {
  @SerializedName("data")
  private Group group;

  public Group getGroup() {
    return group;
  }
}
