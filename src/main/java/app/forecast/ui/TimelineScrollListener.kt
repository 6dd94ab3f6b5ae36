/*
 * Keeps a running scroll offset in the fragment by adding each change in scrollY. The floating
 * button is shown only while that sum exceeds PixelUtils.dpToPx of 500.
 */
package app.forecast.ui

import android.view.View
import androidx.core.view.isVisible
import com.weldetra.android.baby.ui.forecast.ForecastTimelineFragment
import com.weldetra.android.swerve.util.PixelUtils

class TimelineScrollListener(
  private val fragment: ForecastTimelineFragment,
  private val view: View
) : View.OnScrollChangeListener {

  override fun onScrollChange(view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    fragment.scrollState += scrollY - oldScrollY

    fragment.binding!!.run {
      // The threshold uses the resources of the view passed to the constructor, not the view whose
      // scroll changed.
      fab.isVisible = fragment.scrollState > PixelUtils.dpToPx(this@TimelineScrollListener.view.resources, 500)
    }
  }
}
