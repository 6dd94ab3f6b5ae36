package com.google.android.gms.ads.internal.client

import android.app.Activity
import android.content.ContentValues
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import org.json.JSONObject

/**
 * Not a Play services class: the app's own helpers that the minifier placed under this name,
 * written from their callers.
 */
object a_2 {
  /** Opens the ad-free premium page; the page source is the two parts joined by the separator. */
  @JvmStatic
  fun x(first: String?, separator: String, second: String?, activity: Activity, hashtag: String) =
    NativeNavigatorUtil.openPage(activity, hashtag, "$first$separator$second")

  /** Copies a JSON number into a database column. */
  @JvmStatic
  fun z(json: JSONObject, key: String, values: ContentValues, column: String) =
    values.put(column, json.optLong(key))

  /** Copies a JSON boolean (true/false or 1/0) into a database column. */
  @JvmStatic
  fun D(json: JSONObject, key: String, values: ContentValues, column: String) =
    values.put(column, json.optBoolean(key) || json.optInt(key) != 0)

  /** The modifier with the colour as its background; the first argument is not used. */
  @JvmStatic
  fun i(unused: Int, modifier: Modifier, color: Color): Modifier = modifier.background(color)
}
