/*
 * Takes the first two entries of a JSON array of action objects as the primary and secondary
 * actions. Either stays null when the array is null, too short, or the entry is not a JSON object.
 */
package com.weldetra.android.baby.notif;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationActions {
  public final JSONObject primaryAction;
  public final JSONObject secondaryAction;

  public NotificationActions(JSONArray jsonActions) {
    if (jsonActions == null) {
      primaryAction = null;
      secondaryAction = null;
    } else {
      primaryAction = jsonActions.length() > 0 ? jsonActions.optJSONObject(0) : null;
      secondaryAction = jsonActions.length() > 1 ? jsonActions.optJSONObject(1) : null;
    }
  }
}
