/*
 * Turns loaded data into the fragment's section items and keeps their selected flags in step with
 * the chosen channels. Mode 0 builds unselected items from channel sections. Mode 1 re-marks the
 * existing items from a new selection. The remaining mode marks the items from the view model's
 * selection and pushes them into the adapter. Each mode ignores a null value.
 */
package app.channel.ui

import android.view.View
import androidx.lifecycle.Observer
import com.weldetra.android.video.rest.Channel
import com.weldetra.android.video.rest.ChannelSection
import com.weldetra.android.video.videoeditor.pickchannel.ChannelItem
import com.weldetra.android.video.videoeditor.pickchannel.PickChannelFragment

class PickChannelObserver(
  private val fragment: PickChannelFragment,
  private val mode: Int
) : Observer<Any?> {
  override fun onChanged(o: Any?) {
    when (mode) {
      0 -> {
        val channelSection = o as List<ChannelSection>?
        if (channelSection != null) {
          fragment.sectionItems.value = channelSection.map { channelSection ->
            PickChannelFragment.ChannelSectionItem(
              channelSection.name,
              channelSection.channelsList.map { channel ->
                ChannelItem(channel, false)
              }
            )
          }
        }
      }
      1 -> {
        val channels = o as List<Channel>?
        if (channels != null) {
          fragment.sectionItems.value?.also { sectionItems ->
            sectionItems.forEach { section ->
              section.items.forEach { channelItem ->
                channelItem.selected = channels.any { it.equalTo(channelItem.channel) }
              }
            }

            // The same list, changed in place, is assigned again so that anything observing
            // sectionItems receives the updated flags.
            fragment.sectionItems.value = sectionItems
          }
        }
      }
      else -> {
        val sectionItems = o as List<PickChannelFragment.ChannelSectionItem>?
        if (sectionItems != null) {
          fragment.binding.loadingView.visibility = View.GONE

          val selected = fragment.viewModel.selectedChannels.value ?: arrayListOf()
          sectionItems.forEach {
            it.items.forEach { channelItem ->
              channelItem.selected = selected.any { channel -> channel.equalTo(channelItem.channel) }
            }
          }

          val adapter = fragment.adapter
          // An empty section named search is always appended after the real ones. The adapter's
          // list is then replaced as a whole.
          val allSections = sectionItems + listOf(
            PickChannelFragment.ChannelSectionItem("search", emptyList())
          )
          adapter.sections.clear()
          adapter.sections.addAll(allSections)
          adapter.notifyDataSetChanged()
        }
      }
    }
  }

}
