/*
 * Tells DiffUtil how the old and new timeline lists relate. An item keeps its identity only when
 * its data has the same runtime class; logs are matched by id and analyses by the id of the log
 * they wrap. Content equality falls back to TMLItem equals.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import androidx.recyclerview.widget.DiffUtil
import com.weldetra.android.baby.ui.newhome.timeline.TMLAnalysis
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLLog

internal class TMLDiffCallBack(
    private val oldList: List<TMLItem>, private val newList: List<TMLItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Checking only the old data's type is enough because both classes are already equal; for
        // example, two TMLLog entries with id 5 are the same item even if other fields changed,
        // and areContentsTheSame then reports the change.
        return if (oldItem.data::class.java == newItem.data::class.java &&
            oldList[oldItemPosition].data is TMLLog
        ) {
            (oldList[oldItemPosition].data as TMLLog).id == (newList[newItemPosition].data as TMLLog).id
        } else if (oldItem.data::class.java == newItem.data::class.java &&
            oldList[oldItemPosition].data is TMLAnalysis
        ) {
            ((oldList[oldItemPosition].data as TMLAnalysis).item.data as TMLLog).id ==
                    ((newList[newItemPosition].data as TMLAnalysis).item.data as TMLLog).id
        } else oldItem.data::class.java == newItem.data::class.java
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

          return oldItem == newItem
    }
}
