package com.weldetra.android.baby.util

import android.app.Activity
import android.content.ContentValues
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import org.json.JSONObject

/**
 * The app's own helpers shared by the ad views, the user table and the free-trial dialog, written
 * from their callers.
 */
object CommonHelpers {
  /** Opens the ad-free premium page; the page source is the two parts joined by the separator. */
  @JvmStatic
  fun openAdFreePage(first: String?, separator: String, second: String?, activity: Activity, hashtag: String) =
    NativeNavigatorUtil.openPage(activity, hashtag, "$first$separator$second")

  /** Copies a JSON number into a database column. */
  @JvmStatic
  fun putJsonLong(json: JSONObject, key: String, values: ContentValues, column: String) =
    values.put(column, json.optLong(key))

  /** Copies a JSON boolean (true/false or 1/0) into a database column. */
  @JvmStatic
  fun putJsonBoolean(json: JSONObject, key: String, values: ContentValues, column: String) =
    values.put(column, json.optBoolean(key) || json.optInt(key) != 0)

  /** The modifier with the colour as its background; the first argument is not used. */
  @JvmStatic
  fun withBackground(unused: Int, modifier: Modifier, color: Color): Modifier = modifier.background(color)
}
