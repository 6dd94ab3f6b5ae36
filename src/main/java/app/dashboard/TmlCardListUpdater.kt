/*
 * Runs on a Runnable's thread to move the fragment's adapter onto a new item list with DiffUtil,
 * then tells the tutorial controller which items it now holds.
 */
package app.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.weldetra.android.baby.ui.newhome.tabs.TMLDiffCallBack
import com.weldetra.android.baby.ui.newhome.tabs.TMLFragment
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem

class TmlCardListUpdater(val fragment: TMLFragment, val items: List<TMLItem>) : Runnable {
    override fun run() {
        val adapter = fragment.adapter
        val list = items
        val calculateDiff = DiffUtil.calculateDiff(TMLDiffCallBack(adapter.items, list))
        // The new list is assigned before updates are dispatched, so the adapter binds the new
        // data while it animates the diff.
        adapter.items = list
        calculateDiff.dispatchUpdatesTo(adapter)
        fragment.tutorialController.onTmlItemsChanged(list)
    }
}
