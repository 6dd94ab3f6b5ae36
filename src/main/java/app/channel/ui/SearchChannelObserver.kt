/*
 * Applies updates from an observed source to the channel search fragment, with mode choosing how
 * each update is handled. Mode 0 flattens loaded sections into the full channel list, prunes and
 * saves the selection, then reruns an empty search. Mode 1 syncs each item's selected flag with a
 * new selection, and any other mode replaces the adapter's rows. Mode 0 needs the fragment
 * attached, since it dereferences activity with !!.
 */
package app.channel.ui

import androidx.lifecycle.Observer
import com.weldetra.android.video.prefs.VideoPrefs
import com.weldetra.android.video.rest.Channel
import com.weldetra.android.video.rest.ChannelSection
import com.weldetra.android.video.videoeditor.pickchannel.ChannelItem
import com.weldetra.android.video.videoeditor.pickchannel.SearchChannelFragment
import com.google.gson.Gson

class SearchChannelObserver(val fragment: SearchChannelFragment, val mode: Int) :
    Observer<Any> {

    override fun onChanged(data: Any?) {
        when (mode) {
            0 -> {
                val list = (data as List<ChannelSection>).flatMap { it.channelsList }
                fragment.allChannels.value = list

                // Keep only the selected channels that are still available
                fragment.selectedChannels =
                    fragment.selectedChannels!!.filter { list.any { channel -> channel.equalTo(it) } }.toList()

                // The selection is saved after pruning, so the stored list names no channel
                // missing from the loaded list.
                VideoPrefs(fragment.activity!!).putString(
                    "latest_select_channels",
                    Gson().toJson(fragment.selectedChannels)
                )

                fragment.search("")
            }
            1 -> {
                // A null selection is ignored; items are updated in place, then the same list is
                // reassigned so observers of channelItems are notified.
                val select = data as List<Channel>? ?: return

                fragment.channelItems.value?.let {
                    it.forEach { checkItem ->
                        checkItem.selected = select.any { selectedItem -> selectedItem.equalTo(checkItem.channel) }
                    }
                    fragment.channelItems.value = it
                }
            }
            else -> {
                val list = data as List<ChannelItem>? ?: return
                fragment.adapter.run {
                    items.clear()
                    items.addAll(list)
                    notifyDataSetChanged()
                }
            }
        }
    }
}
