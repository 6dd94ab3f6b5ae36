/*
 * Posts a ChannelItemClickEvent for its channel through Train.getInstance(). The event's boolean
 * is decided only by the mode given at construction.
 */
package app.channel.ui

import android.view.View
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.events.ChannelItemClickEvent
import com.weldetra.android.video.rest.Channel

class ChannelClickListener(
  private val channel: Channel,
  private val mode: Int
  ) : View.OnClickListener {
  override fun onClick(view: View) {
    // Modes 0 and 3 post the event with true. Modes 1 and 2, and any other value, post it with
    // false.
    when (mode) {
      0 -> {
        Train.getInstance().post(ChannelItemClickEvent(channel, true))
      }
      1 -> {
        Train.getInstance().post(ChannelItemClickEvent(channel, false))
      }
      2 -> {
        Train.getInstance().post(ChannelItemClickEvent(channel, false))
      }
      3 -> {
        Train.getInstance().post(ChannelItemClickEvent(channel, true))
      }
      else -> {
        Train.getInstance().post(ChannelItemClickEvent(channel, false))
      }
    }
  }
}
