/*
 * Describes one edit to a JSON document and applies it: the Parent picks the target object, then
 * the value is either set under the key or appended to a per-operation array. Builder checks that
 * value and key are set before creating a Change.
 */
package com.weldetra.android.baby.logic;

import com.google.common.base.Preconditions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Change {
  public final Operation operation;
  public final Parent parent;
  public final Object value;
  public final String key;

  public Change(Operation operation, Parent parent, Object value, String key) {
    this.operation = operation;
    this.parent = parent;
    this.value = value;
    this.key = key;
  }

  public final void apply(JSONObject root) throws JSONException {
    JSONObject parentObject = parent == null ? root : parent.getOrCreateChild(root);
    Object val = value;
    String k = key;
    // Without an operation the key is simply overwritten with the value.
    if (operation == null) {
      parentObject.put(k, val);
    } else {
      // A key holding a non-object is replaced by a fresh container. Example: CREATE on key
      // "BabyData" under BabyParent(5) yields babies[{baby_id:5,BabyData:{create:[value]}}].
      JSONObject container = parentObject.optJSONObject(k);
      if (container == null) {
        container = new JSONObject();
        parentObject.put(k, container);
      }
      JSONArray changeArray = container.optJSONArray(operation.value);
      if (changeArray == null) {
        changeArray = new JSONArray();
        container.put(operation.value, changeArray);
      }
      // Appends, so several changes with the same operation and key accumulate in order.
      changeArray.put(val);
    }
  }

  public static class Builder {
    public Operation operation;
    public Parent parent;
    public Object value;
    public String key;

    /**
     * Operation and parent may stay null; a null value or key throws NullPointerException.
     */
    public final Change build() {
      Preconditions.checkNotNull(value, "BarsData cannot be empty");
      Preconditions.checkNotNull(key, "Key cannot be empty");
      return new
          Change(operation, parent, value, key);
    }
  }
}
