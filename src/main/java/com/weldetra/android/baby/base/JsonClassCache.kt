/*
 * Persists a nullable value as JSON text through QuickCache, using the subclass's Moshi adapter
 * for both conversions.
 */
package com.weldetra.android.baby.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

abstract class JsonClassCache <T>(
  private val moshi: Moshi,
) : QuickCache<T?, String>() {
  abstract val adapter: JsonAdapter<T>

  // Values are stored as their JSON text.
  override fun decode(stored: String): T? = adapter.fromJson(stored)

  override fun encode(value: T?): String = adapter.toJson(value)
}
