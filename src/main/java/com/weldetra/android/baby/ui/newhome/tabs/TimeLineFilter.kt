/*
 * Decides which home timeline cards and stored timeline items are shown under each filter choice.
 * Each subclass answers two separate questions: matchesCard tests a card by its CardType and
 * payload, and matchesItem tests a stored TimeLineItem by its class. The companion holds the
 * ordered list of filters offered and the card types counted as health data. Two subclasses report
 * the same HEALTH_DATA type, so FilterType alone does not tell them apart.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard
import com.weldetra.android.baby.ui.newhome.cards.MomentCard

abstract class TimeLineFilter(val type: FilterType) {
	companion object {
		/**
		 * This is the same instance placed first in filters, so an identity comparison with it
		 * matches that list entry.
		 */
		val allFilter = FilterTypeAll()

		/**
		 * Holds five filters in this order; FilterTypeHealthDataAndNote is not among them.
		 */
		val filters: List<TimeLineFilter> = listOf(
			allFilter,
			FilterTypeHealthData(),
			FilterTypeMilestone(),
			FilterTypeNoteData(),
			FilterTypeAllMoments()
		)

		/**
		 * Both health-data filters test cardItem.type against this list.
		 */
		val visibleCardTypes = listOf(
			CardType.DAILY_LOG,
			CardType.SOLID_FOOD_V2,
			CardType.SLEEP_CARD,
			CardType.GROWTH_CARD,
            CardType.QUICK_LOG,
            CardType.DAILY_ARTICLE
		)
	}

	abstract fun getTitleRes(): Int

    abstract fun matchesCard(cardItem: BaseCard.CardItem): Boolean

    abstract fun matchesItem(item: TimeLineItem): Boolean

    class FilterTypeAll : TimeLineFilter(FilterType.ALL) {
        override fun matchesCard(cardItem: BaseCard.CardItem): Boolean {
            return true
        }

        override fun matchesItem(item: TimeLineItem): Boolean {
            return true
        }

        override fun getTitleRes(): Int {
            return R.string.home_filter_all
        }
    }

    /**
     * Differs from FilterTypeHealthData only in cards: it checks the type list alone, so a
     * DAILY_LOG card with NOTE data passes here.
     */
    class FilterTypeHealthDataAndNote : TimeLineFilter(FilterType.HEALTH_DATA) {
        override fun matchesCard(cardItem: BaseCard.CardItem): Boolean {
            return visibleCardTypes.contains(cardItem.type)
        }

        override fun matchesItem(item: TimeLineItem): Boolean {
            return item is BabyLog || item is BabyFeedData
        }

        override fun getTitleRes(): Int {
            return R.string.home_filter_health_data
        }
    }

    class FilterTypeHealthData : TimeLineFilter(FilterType.HEALTH_DATA) {
        override fun matchesCard(cardItem: BaseCard.CardItem): Boolean {
            // The safe cast gives null for any other payload, making the comparison false, so only
            // DailyLogCardData of type NOTE is flagged; that card is rejected even though
            // DAILY_LOG is in visibleCardTypes.
            val isAllNotesCard =
                (cardItem.payload as? DailyLogCard.DailyLogCardData)?.type == DailyLogCard.DailyLogCardType.NOTE
            return visibleCardTypes.contains(cardItem.type) && !isAllNotesCard
        }

        override fun matchesItem(item: TimeLineItem): Boolean {
            return item is BabyLog || item is BabyFeedData
        }

        override fun getTitleRes(): Int {
            return R.string.home_filter_health_data
        }
    }

    class FilterTypeMilestone : TimeLineFilter(FilterType.MILESTONE) {
        override fun matchesCard(cardItem: BaseCard.CardItem): Boolean {
            val payload = cardItem.payload
            // Moment data decides alone: a MOMENT card whose data has isMilestone false is
            // rejected and never reaches the type check below.
            if (payload is MomentCard.MomentCardData) {
                return payload.isMilestone
            }
            // Cards without moment data pass by type only.
            return cardItem.type == CardType.MOMENT || cardItem.type == CardType.QUICK_LOG
                    || cardItem.type == CardType.DAILY_ARTICLE
        }

        override fun matchesItem(item: TimeLineItem): Boolean {
            return item is Milestone
        }

        override fun getTitleRes(): Int {
            return R.string.home_filter_milestones
        }
    }

    class FilterTypeNoteData : TimeLineFilter(FilterType.NOTES) {
        override fun matchesCard(cardItem: BaseCard.CardItem): Boolean {
            // Both parts are needed: NOTE data on a card whose type is not DAILY_LOG does not
            // count.
            val isAllNotesCard =
                cardItem.type == CardType.DAILY_LOG
                        && (cardItem.payload as? DailyLogCard.DailyLogCardData)?.type == DailyLogCard.DailyLogCardType.NOTE

            // QUICK_LOG cards pass whatever their payload.
            return (cardItem.type == CardType.QUICK_LOG || isAllNotesCard)
        }

        override fun matchesItem(item: TimeLineItem): Boolean {
            // Only BabyLog items pass; BabyFeedData appears under the health-data filter instead.
            return item is BabyLog
        }

        override fun getTitleRes(): Int {
            return R.string.home_filter_all_notes
        }
    }

    class FilterTypeAllMoments : TimeLineFilter(FilterType.ALL_MOMENTS) {
        /**
         * Unlike FilterTypeMilestone, the payload is not checked, so a moment with isMilestone
         * false still passes.
         */
        override fun matchesCard(cardItem: BaseCard.CardItem): Boolean {
            return cardItem.type == CardType.MOMENT || cardItem.type == CardType.QUICK_LOG
                    || cardItem.type == CardType.DAILY_ARTICLE
        }

        override fun matchesItem(item: TimeLineItem): Boolean {
            return item is Milestone
        }

        override fun getTitleRes(): Int {
            return R.string.home_filter_all_moments
        }
    }


    enum class FilterType {
        ALL,
        HEALTH_DATA,
        MILESTONE,
        NOTES,
        ALL_MOMENTS
    }
}
