package app.dashboard

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.cardview.widget.CardView
import com.weldetra.android.baby.pref.ForecastPrefs
import com.weldetra.android.baby.ui.forecast.ForecastActivity
import com.weldetra.android.baby.ui.newhome.cards.forecast.OpenForecastEvent
import com.weldetra.android.baby.ui.newhome.cards.forecast.SimpleForecastFactory
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisTabFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster

class ForecastCardClickListener(
    val fragment: AnalysisTabFragment,
    val mConfig: CardView
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A detached fragment does nothing: it starts no screen, logs no event and leaves the
        // prefs alone.
        val activity: Activity = fragment.activity ?: return
        val category: Int = SimpleForecastFactory.categoryOf(fragment.binding!!.forecastView.currentForecast)
        val source: String = "home_analysis"
        val forecastView: View = fragment.binding!!.forecastView
        val intent: Intent = ForecastActivity.createIntent(activity, 0, category, source)
        // Pass the card's on-screen center so the forecast screen can animate from it
        val location = IntArray(2)
        forecastView.getLocationInWindow(location)
        val x: Int = location[0]
        intent.putExtra(
            "key.view_x",
            forecastView.getWidth() / 2 + x
        )
        val y: Int = location[1]
        intent.putExtra(
            "key.view_y",
            forecastView.getHeight() / 2 + y
        )
        activity.startActivity(intent)
        Blaster.logEventWithParam("button_click_baby_forecast_entry", "page_source", "home_analysis")
        // The open event is posted only after the forecast screen start has been requested.
        Train.getInstance().post(OpenForecastEvent())
        // The baby is removed from forecast updates once its forecast has been opened.
        ForecastPrefs(mConfig.getContext()).removeBabyFromForecastUpdates(fragment.viewModel.babyId)
    }
}
