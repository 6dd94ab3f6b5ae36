/*
 * Home card that previews forecasts in an animated view and opens ForecastActivity on tap.
 * Construction inflates the layout, logs an impression, wires the click and starts the animation.
 * ForecastCardViewHolder then calls setData, which stores the data for the click handler and
 * passes the forecasts to the animation view.
 */
package com.weldetra.android.baby.ui.newhome.cards.forecast

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible

import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.forecast.ForecastActivity
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.log.Blaster
import com.tencent.qgame.animplayer.AnimView

import timber.log.Timber

class ForecastCard(context: Context, attributeSet: AttributeSet?)
  : BaseCard(context, attributeSet) {
  override fun createViewHolder(): BaseCardViewHolder = ForecastCardViewHolder(this)

  data class ForecastCardData(val forecasts: Array<SimpleForecast>, var hasNew: Boolean)

  /**
   * Only setData assigns this, so a tap before the first setData throws because the property is
   * still uninitialized.
   */
  lateinit var cardData: ForecastCardData

  companion object {
    const val firstIndex: Int = 0
  }

  init {
    layoutParams = ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    LayoutInflater.from(context).inflate(R.layout.home_card_forecast, this, true)
    // This runs in init, so it logs once per card instance, not once per bind.
    Blaster.logWithParams("page_impression_baby_forecast_entry", "page_source", "home_with_update")
    // With an empty forecasts array, getOrNull returns null, the comparison with true fails, and
    // tab 0 opens.
    setOnClickListener {
      // The sleep tab opens for a sleep forecast, else the feeding one.
      val tab = if (cardData.forecasts.getOrNull(firstIndex)?.let { !SimpleForecastFactory.isFeedSeed(it.seed) } == true) 1 else 0
      context.startActivity(ForecastActivity.createIntent(context, tab, firstIndex, "home_with_update"))
    }
    findViewById<ForecastAnimView>(R.id.forecastAnimView).rollingTextView =
        findViewById(R.id.rollingTextView)
    findViewById<ForecastAnimView>(R.id.forecastAnimView).scale = 34f / 64f
    findViewById<ForecastAnimView>(R.id.forecastAnimView).start()
    findViewById<ForecastAnimView>(R.id.forecastAnimView).findViewById<AnimView>(R.id.animView)
        .setFps(12)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    Timber.d("onAttachToWindow")
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    Timber.d("onDetachFromWindow")
  }

  fun setData(data: ForecastCardData) {
    Timber.d("setData ${this.hashCode()}")
    cardData = data
    if (data.hasNew) {
      findViewById<TextView>(R.id.labelUpdate).isVisible = true
    } else {
      findViewById<TextView>(R.id.labelUpdate).isVisible = false
    }
    findViewById<ForecastAnimView>(R.id.forecastAnimView).run {
      forecasts = data.forecasts
      // With firstIndex 0 this is 0 for any non-empty array (0 % 3 = 0); forecasts must not be
      // empty, because 0 % 0 throws.
      count = firstIndex % data.forecasts.size
    }
  }
}
