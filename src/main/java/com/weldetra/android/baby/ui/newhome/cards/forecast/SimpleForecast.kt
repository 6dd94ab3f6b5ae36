/*
 * Parcelable forecast value holding its seed, display text and drawable id; @Parcelize generates
 * the parceling.
 */
package com.weldetra.android.baby.ui.newhome.cards.forecast

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class SimpleForecast(
  val seed: SimpleForecastFactory.Seed,
  val text: String,
  @DrawableRes val icon: Int
) : Parcelable
