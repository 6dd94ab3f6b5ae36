package com.weldetra.android.baby.util

import android.app.Activity
import android.content.ContentValues
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import org.json.JSONObject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The app's own helpers that the minifier had placed in library packages, written from their
 * callers.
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

  /** One-entry bundle of initial props for a React Native page, e.g. ("url", "/notification"). */
  @JvmStatic
  fun singleStringBundle(key: String, value: String?): Bundle = Bundle().apply { putString(key, value) }

  /** The request runs on the io scheduler and its result comes on the main thread. */
  @JvmStatic
  fun ioToMain(source: Observable<*>, unused: Observable<*>?): Observable<*> =
    source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

  /** A whole amount followed by its unit, e.g. 120 and "ml" give "120ml". */
  @JvmStatic
  fun amountWithUnit(value: Int, unit: String): String = "$value$unit"

  /** The two parts joined; a null part is written as "null". */
  @JvmStatic
  fun concat(first: String?, second: Any?): String = "$first$second"
}
