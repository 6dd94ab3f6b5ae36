/*
 * Defines the timeline filter categories and their shared contract: each filter tests both stored
 * timeline items and displayed card data, exposes a title string resource, and equals any other
 * filter of the same FilterType.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import androidx.annotation.StringRes
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLData

abstract class TMLFilter(
    val type: FilterType,
) {

    companion object {
        val ALL_FILTER = TMLFilterImp(FilterType.ALL)
        /**
         * One TMLFilterImp per FilterType in declaration order; since equality is by type,
         * ALL_FILTER equals the first entry.
         */
        val ALL_FILTERS = mutableListOf<TMLFilter>().apply {
            FilterType.values().forEach { add(TMLFilterImp(it)) }
        }
    }

    enum class FilterType {
        ALL,
        HEALTH_DATA,
        FEED,
        DIAPER,
        SLEEP,
        ACTIVITY,
        TEETHING,
        TEMPERATURE,
        SYMPTOMS,
        GROWTH,
        MEDICATION,
        PUMPING,
        MILESTONES,
        NOTES,
        ALL_MOMENTS,
    }

    abstract fun matchesItem(timeLineItem: TimeLineItem): Boolean

    abstract fun matchesData(data: TMLData): Boolean

    @get:StringRes
    abstract val titleRes: Int

    final override fun equals(other: Any?): Boolean {
        return other != null && other is TMLFilter && other.type == this.type
    }

    final override fun hashCode(): Int {
        return type.hashCode()
    }
}
