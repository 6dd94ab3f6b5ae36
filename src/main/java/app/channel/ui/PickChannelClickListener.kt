/*
 * Handles clicks on the picker activity's buttons. While a search is active, any mode only leaves
 * the search. Otherwise mode 0 closes the activity and other modes submit the current selection.
 */
package app.channel.ui

import android.view.View
import com.weldetra.android.video.videoeditor.pickchannel.PickChannelActivity

class PickChannelClickListener(
  private val activity: PickChannelActivity,
  val mode: Int
) : View.OnClickListener {
  override fun onClick(view: View) {
    when (mode) {
      0 -> {
        if (activity.isSearching) {
          activity.exitSearch()
        } else {
          activity.close()
        }
      }
      else -> {
        if (activity.isSearching) {
          activity.exitSearch()
        } else {
          // A selection that was never set is submitted as an empty list.
          activity.submit(activity.viewModel().selectedChannels.value ?: emptyList())
        }
      }
    }
  }
}
