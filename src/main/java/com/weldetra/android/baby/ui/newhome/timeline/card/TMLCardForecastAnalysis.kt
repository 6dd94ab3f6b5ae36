/*
 * Renders a TMLForecast from uiState as a timeline card that embeds an inflated Android forecast
 * animation inside the shared card wrapper. Composition stops early while the state is null, then
 * sets the wrapper subtitle. A click opens ForecastActivity for the selected forecast entry.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.forecast.ForecastActivity
import com.weldetra.android.baby.ui.homeredesign.getBody1Style
import com.weldetra.android.baby.ui.newhome.cards.forecast.ForecastAnimView
import com.weldetra.android.baby.ui.newhome.cards.forecast.RollingTextView
import com.weldetra.android.baby.ui.newhome.cards.forecast.SimpleForecastFactory
import com.weldetra.android.baby.ui.newhome.timeline.TMLForecast

@SuppressLint("InflateParams")
class TMLCardForecastAnalysis(context: Context) : TMLCardOutput<TMLForecast>(context) {
  @Composable
  override fun CardView() {
    // type is never reassigned, so it stays 0 and the click handler always uses the first forecast
    // entry.
    val type by remember { mutableStateOf(0) }
    val forecast = uiState.value ?: return
    val typeString = if (forecast.logType == TMLCardLogType.SLEEP) "Sleep" else "Feeding"
    // This writes to wrapper data shared through CardType.Forecast, so the last card composed sets
    // the subtitle that is shown.
    CardType.Forecast.wrapData.subTitle = " · $typeString"

    CardWrapper(
      cardType = CardType.Forecast,
      onClick = {
        val current = uiState.value as? TMLForecast?
        current?.forecastFactory?.getOrNull(type)?.let {
          val category = SimpleForecastFactory.categoryOf(it)
          // The activity receives 1 for sleep and 0 for anything else, along with the category
          // derived from the chosen forecast.
          val isSleep = uiState.value!!.logType == TMLCardLogType.SLEEP
          val intent = ForecastActivity.createIntent(context, if (isSleep) 1 else 0, category, pageSource)
          context.startActivity(intent)
        }
      }
    ) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        // The color is read here in composable scope because the factory lambda is not composable
        // and cannot read MaterialTheme.
        val textViewColor = getBody1Style(MaterialTheme.typography).color.toArgb()
        AndroidView(factory = { cxt ->
          LayoutInflater.from(cxt).inflate(R.layout.card_forecastview, null).apply {
            val rollingTextView: RollingTextView = findViewById(R.id.rollingTextView)
            val animView: ForecastAnimView = findViewById(R.id.forecastAnimView)
            // The anim view must hold the rolling text reference before refresh runs.
            animView.rollingTextView = rollingTextView
            animView.scale = 0.53125f
            animView.refresh()
            rollingTextView.setTextColor(textViewColor)
          }
        },
          modifier = Modifier.fillMaxSize(),
          update = { cardForecastView ->
            (uiState.value as? TMLForecast?)?.forecastFactory?.let {
              cardForecastView.findViewById<ForecastAnimView>(R.id.forecastAnimView).apply {
                forecasts = it
                count = 0 % it.size
              }
            }
          })
      }
    }
  }
}
