/*
 * Returns the root's "system" object as the target for changes, creating and attaching an empty
 * one when it is absent or not an object.
 */
package com.weldetra.android.baby.logic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SystemParent represents the "system" object of the root.
 */
public class SystemParent implements Parent {
  @Override
  public final JSONObject getOrCreateChild(JSONObject root) throws JSONException {
    JSONObject parentObject = root.optJSONObject("system");
    if (parentObject == null) {
      parentObject = new JSONObject();
      root.put("system", parentObject);
    }

    return parentObject;
  }
}
