/*
 * Opens a forecast timeline dialog fragment on the debug activity: kind 0 shows the feed timeline
 * (index 0) and any other kind shows the sleep timeline (index 1), each under its own fragment
 * tag.
 */
package app.listeners

import android.view.View
import com.weldetra.android.baby.ui.DebugForecastActivity
import com.weldetra.android.baby.ui.forecast.ForecastTimelineFragment

/**
 * Opens timeline forecast for feed and sleep
 */
class ForecastTabClickListener(val activity: DebugForecastActivity, val kind: Int) :
  View.OnClickListener {

  override fun onClick(v: View?) {
    when(kind) {
      0 -> ForecastTimelineFragment.newInstance(0).show(
        activity.supportFragmentManager, "feed timeline")
      else -> ForecastTimelineFragment.newInstance(1).show(
        activity.supportFragmentManager, "sleep timeline")
    }
  }
}
