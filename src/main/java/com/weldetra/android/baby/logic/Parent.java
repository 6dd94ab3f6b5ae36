package com.weldetra.android.baby.logic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chooses where in the root JSON a Change is stored. Implementations create the target node if it
 * is missing, so repeated calls return the same node.
 */
public interface Parent {
  /**
   * Called during {@link Change#apply(JSONObject)}. Returns the {@code JSONObject} that will be
   * treated as the parent for storing the key/value pair of a {@link Change}.
   *
   * May create new nodes if required to the underlying JSON structure.
   *
   * @param root the root {@code JSONObject}
   * @return the {@code JSONObject} that's the parent child.
   * @throws JSONException if the JSON structure cannot be updated
   */
  JSONObject getOrCreateChild(JSONObject root) throws JSONException;
}
