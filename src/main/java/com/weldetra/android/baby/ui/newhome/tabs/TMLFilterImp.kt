/*
 * Implements every FilterType with two tests: matchesItem judges a stored TimeLineItem by its
 * class alone, while matchesData also looks at the card's log type. The two are coarser and finer
 * views of one category; for example, DIAPER accepts any BabyLog in matchesItem but only a TMLLog
 * of type DIAPER in matchesData. titleRes supplies the string resource id for each type.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLData
import com.weldetra.android.baby.ui.newhome.timeline.TMLLog
import com.weldetra.android.baby.ui.newhome.timeline.TMLLogMoment
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.tabs.TMLFilter.FilterType

class TMLFilterImp(type: FilterType) : TMLFilter(type) {
    override fun matchesData(data: TMLData): Boolean {
        return when (type) {
            FilterType.ALL -> true
            // Any log card except moments and notes, so a TMLLog of type NOTE fails here but
            // passes NOTES.
            FilterType.HEALTH_DATA -> data is TMLLog && data !is TMLLogMoment && data.type != TMLCardLogType.NOTE
            // Solids count as feeding: a TMLLog of type SOLIDS passes FEED as well as the three
            // bottle and breast types.
            FilterType.FEED -> data is TMLLog &&
                data.type in setOf(
                TMLCardLogType.FEED_BOTTLE_BREAST,
                TMLCardLogType.FEED_BOTTLE_FORMULA,
                TMLCardLogType.FEED_BREASTFED,
                TMLCardLogType.SOLIDS,
            )
            FilterType.DIAPER -> data is TMLLog && data.type == TMLCardLogType.DIAPER

            FilterType.SLEEP -> data is TMLLog && data.type == TMLCardLogType.SLEEP

            FilterType.ACTIVITY -> data is TMLLog &&
                data.type in setOf(
                TMLCardLogType.ACTIVITY,
                TMLCardLogType.ACTIVITY_PLAY,
                TMLCardLogType.ACTIVITY_BATH,
            )
            FilterType.TEETHING -> data is TMLLog && data.type == TMLCardLogType.TEETHING

            FilterType.TEMPERATURE -> data is TMLLog && data.type == TMLCardLogType.TEMPERATURE

            FilterType.SYMPTOMS -> data is TMLLog && data.type == TMLCardLogType.SYMPTOMS

            FilterType.GROWTH -> data is TMLLog && data.type == TMLCardLogType.GROWTH

            FilterType.MEDICATION -> data is TMLLog && data.type == TMLCardLogType.MEDICATION

            FilterType.PUMPING -> data is TMLLog && data.type == TMLCardLogType.PUMPING

            // Requires a moment card whose type is MILESTONE, whereas ALL_MOMENTS below takes any
            // moment regardless of type.
            FilterType.MILESTONES -> data is TMLLogMoment && data.type == TMLCardLogType.MILESTONE

            FilterType.NOTES -> data is TMLLog && data.type == TMLCardLogType.NOTE

            FilterType.ALL_MOMENTS -> data is TMLLogMoment
        }
    }

    override fun matchesItem(timeLineItem: TimeLineItem): Boolean {
        return when (type) {
            FilterType.ALL -> true
            // Health data spans both log and feed records; FEED and PUMPING accept only
            // BabyFeedData, and the other log-based types accept every BabyLog whatever its kind.
            FilterType.HEALTH_DATA -> timeLineItem is BabyLog || timeLineItem is BabyFeedData
            FilterType.FEED -> timeLineItem is BabyFeedData
            FilterType.DIAPER -> timeLineItem is BabyLog
            FilterType.SLEEP -> timeLineItem is BabyLog
            FilterType.ACTIVITY -> timeLineItem is BabyLog
            FilterType.TEETHING -> timeLineItem is BabyLog
            FilterType.TEMPERATURE -> timeLineItem is BabyLog
            FilterType.SYMPTOMS -> timeLineItem is BabyLog
            FilterType.GROWTH -> timeLineItem is BabyLog
            FilterType.MEDICATION -> timeLineItem is BabyLog
            FilterType.PUMPING -> timeLineItem is BabyFeedData
            // Milestone records serve both MILESTONES and ALL_MOMENTS, so at this level the two
            // filters cannot be told apart.
            FilterType.MILESTONES -> timeLineItem is Milestone
            FilterType.NOTES -> timeLineItem is BabyLog
            FilterType.ALL_MOMENTS -> timeLineItem is Milestone
        }
    }

    /**
     * A getter, so the resource id is chosen from the type on each read; the when covers every
     * FilterType with no else, so a new type needs a title here to compile.
     */
    override val titleRes: Int get() =
        when (type) {
            FilterType.ALL -> R.string.home_filter_all
            FilterType.HEALTH_DATA -> R.string.home_filter_health_data
            FilterType.FEED -> R.string.home_filter_feed
            FilterType.DIAPER -> R.string.home_filter_diaper
            FilterType.SLEEP -> R.string.home_filter_sleep
            FilterType.ACTIVITY -> R.string.home_filter_activity
            FilterType.TEETHING -> R.string.home_filter_teething
            FilterType.TEMPERATURE -> R.string.home_filter_temperature
            FilterType.SYMPTOMS -> R.string.home_filter_symptoms
            FilterType.GROWTH -> R.string.home_filter_growth
            FilterType.MEDICATION -> R.string.home_filter_medication
            FilterType.PUMPING -> R.string.home_filter_pumping
            FilterType.MILESTONES -> R.string.home_filter_milestones
            FilterType.NOTES -> R.string.home_filter_notes
            FilterType.ALL_MOMENTS -> R.string.home_filter_all_moments
        }
}
