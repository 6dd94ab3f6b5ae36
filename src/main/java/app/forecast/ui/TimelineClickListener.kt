/*
 * Handles clicks on the forecast timeline. Mode 0 dismisses the fragment, allowing state loss. Any
 * other mode scrolls back to the top and hides the floating button.
 */
package app.forecast.ui

import android.view.View
import androidx.core.view.isGone
import com.weldetra.android.baby.ui.forecast.ForecastTimelineFragment

class TimelineClickListener(
  private val fragment: ForecastTimelineFragment,
  private val mode: Int
  ) : View.OnClickListener {
  override fun onClick(view: View) {
    when (mode) {
      0 -> {
        fragment.dismissAllowingStateLoss()
      }
      else -> {
        fragment.layoutManager.scrollToPositionWithOffset(0, 0)
        // Resetting scrollState keeps the running offset summed by TimelineScrollListener in step
        // with the list, which is now back at its top.
        fragment.scrollState = 0

        fragment.binding!!.run {
          fab.isGone = true
        }
      }
    }
  }
}
