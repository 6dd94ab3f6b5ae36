/*
 * Returns the root's "user" object as the target for changes, creating it when absent.
 */
package com.weldetra.android.baby.logic;

import android.content.Context;

import com.weldetra.android.baby.storage.pref.UserPref;

import org.json.JSONException;
import org.json.JSONObject;

public class UserParent implements Parent {
  public final Context context;

  public UserParent(Context context) {
    this.context = context;
  }

  @Override
  public final JSONObject getOrCreateChild(JSONObject root) throws JSONException {
    JSONObject userObject = root.optJSONObject("user");
    if (userObject == null) {
      userObject = new JSONObject();
      // user_id is set only on creation, from preferences with 0 when none is stored; an existing
      // user object is returned unchanged.
      long userId = new UserPref(context).getUserId(0L);
      userObject.put("user_id", userId);

      root.put("user", userObject);
    }

    return userObject;
  }
}
