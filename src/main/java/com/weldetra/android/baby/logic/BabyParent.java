/*
 * Locates or creates the object for one baby inside the root's "babies" array, so changes can be
 * written under that baby.
 */
package com.weldetra.android.baby.logic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A parent that represents a baby with {@link #babyId}.
 */
public class BabyParent implements Parent {
  public final long babyId;

  public BabyParent(long babyId) {
    this.babyId = babyId;
  }

  @Override
  public final JSONObject getOrCreateChild(JSONObject root) throws JSONException {
    JSONArray babies = root.optJSONArray("babies");
    if (babies == null) {
      babies = new JSONArray();
      root.put("babies", babies);
    }

    JSONObject babyObject = null;
    for (int i = 0; i < babies.length(); i++) {
      JSONObject b = babies.optJSONObject(i);
      // First match wins; non-object entries are skipped, and optLong yields 0 for a missing
      // baby_id, so such an entry matches babyId 0.
      if (b != null && b.optLong("baby_id") == babyId) {
        babyObject = b;
        break;
      }
    }

    // Appending here means repeated calls for the same id reuse this entry rather than adding
    // another.
    if (babyObject == null) {
      babyObject = new JSONObject();
      babyObject.put("baby_id", babyId);
      babies.put(babyObject);
    }

    return babyObject;
  }
}
