package app.baby.home.ui.tutorial.callbacks

import android.view.View
import androidx.lifecycle.Observer
import com.weldetra.android.baby.ui.newhome.TutorialHomeActivity
import com.weldetra.android.baby.ui.newhome.cards.forecast.ForecastCard
import kotlinx.android.synthetic.main.activity_tutorial_home.forecastCard

/** Shows the forecast card with the baby's forecasts; without any forecast the card is hidden. */
class ForecastDataObserver(private val activity: TutorialHomeActivity) : Observer<ForecastCard.ForecastCardData> {
  override fun onChanged(value: ForecastCard.ForecastCardData) {
    if (value.forecasts.isEmpty()) {
      activity.forecastCard.visibility = View.GONE
    } else {
      activity.forecastCard.setData(value)
      activity.forecastCard.visibility = View.VISIBLE
    }
  }
}
