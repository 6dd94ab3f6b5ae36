/*
 * Sets the play type on the play tracker fragment when clicked. Mode 0 selects indoor and any
 * other mode selects outdoor.
 */
package app.tracker

import android.view.View
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.PlayActTrackerFragment

class PlayActTrackerClickListener(
  private val fragment: PlayActTrackerFragment,
  private val mode: Int
) : View.OnClickListener {

  override fun onClick(view: View?) {
    when(mode) {
      0 -> {
        fragment.setPlayType(PlayActTrackerFragment.PlayType.INDOOR)
      }
      else -> {
        fragment.setPlayType(PlayActTrackerFragment.PlayType.OUTDOOR)
      }
    }
  }
}
