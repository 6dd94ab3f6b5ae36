/*
 * Growth-log timeline card that reuses TMLCardLog, sets its own layout params when constructed and
 * shows an author credit in place of the time-distance text.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.util.AttributeSet
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem

class TMLCardLogGrowth(context: Context, attributeSet: AttributeSet? = null) : TMLCardLog(context, attributeSet) {

    init {
        layoutParams = createLayoutParams(context)
    }

    override fun getTimeDistanceText(item: TMLItem): String {
        // The cast throws if the item carries any other data type.
        val data = item.data as TMLLogCardData
        // An empty author name yields no text, while any other name is formatted into the _by
        // string.
        return if (data.authorName.isNotEmpty()) {
            resources.getString(
                R.string._by, data.authorName
            )
        } else ""
    }
}
