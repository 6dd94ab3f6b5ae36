/*
 * Holds remotely supplied popup settings as a JSON string and reads integer values from it. It
 * falls back to the caller's default when the text is empty or the key is absent.
 */
package com.weldetra.android.baby.triggerpref.reviewcard

import android.text.TextUtils
import org.json.JSONObject

object ReviewCardControlCache {
  var configJson: String? = null
  val overrides = mutableMapOf<String, Int>()

  fun putOverride(value: Int, key: String) {
    overrides[key] = value
  }

  /**
   * configJson is parsed anew on every call, and malformed JSON or a non-integer value makes
   * JSONObject throw JSONException.
   */
  fun getInt(defaultValue: Int, key: String): Int {
    val json = if (TextUtils.isEmpty(configJson)) null else JSONObject(configJson)

    if (json == null) {
      return defaultValue
    }
    return if (json.has(key)) json.getInt(key) else defaultValue
  }

}
