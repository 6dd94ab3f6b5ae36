/*
 * Records when an insight promo was last shown and its sub index, defaulting to 0 and -1 when keys
 * are absent.
 */
package com.weldetra.android.baby.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InsightPromoShowHistory(
  val lastShowTimeMills: Long = 0L,
  val lastShowSubIndex: Int = -1
)
