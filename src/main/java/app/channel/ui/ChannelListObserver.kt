/*
 * Observes values for the channel picker activity, and its mode decides how each emitted value is
 * read. Mode 0 takes a list of selected channels and rebuilds the selection row along with the
 * done button's state. Any other mode takes an Int and writes it into the count-limit hint. Items
 * built for the selection row get a ChannelClickListener in mode 2, so tapping one posts its event
 * with false.
 */
package app.channel.ui

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import com.weldetra.android.baby.R
import com.weldetra.android.video.rest.Channel
import com.weldetra.android.video.videoeditor.pickchannel.PickChannelActivity

class ChannelListObserver(
  private val activity: PickChannelActivity,
  private val mode: Int
  ) : Observer<Any?> {
  override fun onChanged(o: Any?) {
    when (mode) {
      // Selected channels changed: refresh the selection row
      0 -> {
        val channels = o as List<Channel>

        // The done button is dimmed and unclickable only when nothing is selected and no search is
        // running. During a search it stays enabled even with an empty list.
        if (channels.isEmpty() && !activity.isSearching) {
          activity.binding.doneButton.isClickable = false
          activity.binding.doneButton.alpha = 0.6f
        } else {
          activity.binding.doneButton.isClickable = true
          activity.binding.doneButton.alpha = 1f
        }
        activity.binding.selectedChannelsLayout.isGone = channels.isEmpty()

        // Every change re-adds one view per channel, so clearing first keeps the row from
        // collecting duplicates.
        activity.binding.selectedChannelsContainer.removeAllViews()
        channels.forEach { channel ->
          val inflater = LayoutInflater.from(activity)
          val itemView = inflater.inflate(R.layout.channel_list_select_item,
                  activity.binding.selectedChannelsContainer, false)
          // Every view of the item layout is required; report the first one missing
          var missingId = R.id.closeButton
          if (ViewBindings.findChildViewById<ImageView>(itemView, R.id.closeButton) != null) {
            missingId = com.appsflyer.R.id.icon
            if (ViewBindings.findChildViewById<TextView>(itemView, com.appsflyer.R.id.icon) != null) {
              missingId = R.id.name
              val nameView = ViewBindings.findChildViewById<TextView>(itemView, R.id.name)
              if (nameView != null) {
                val root = itemView as ConstraintLayout
                nameView.text = channel.name
                root.setOnClickListener(ChannelClickListener(channel, 2))

                activity.binding.selectedChannelsContainer.addView(root)
                // This only moves on to the next channel. Reaching the throw below means one of
                // the three lookups returned null.
                return@forEach
              }
            }
          }
          val resourceName = itemView.resources.getResourceName(missingId)
          throw NullPointerException("Missing required view with ID: " + resourceName)
        }
      }
      // Count limit changed
      else -> {
        // The cast accepts null, so a null limit reaches the formatter instead of failing the
        // cast.
        activity.binding.countLimitHint.text =
                activity.getString(R.string.add_count_limit_hint, o as Int?)
      }
    }
  }

}
