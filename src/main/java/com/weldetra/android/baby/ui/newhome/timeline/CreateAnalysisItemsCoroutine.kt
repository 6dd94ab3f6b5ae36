/*
 * Chooses the insight, analysis and pattern items to attach to one logged timeline item. An unborn
 * baby always gets three fixed entry cards, whatever the card type. Otherwise the card log type
 * selects an ordered list of output builders. Each builder is asked for one item, and builders
 * with nothing to show are skipped. The builder order carries over to the returned items.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLActivityAnalysisBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLActivityInsightBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLDiaperInsightBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLFeedAnalysisBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLFeedInsightBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLForecastOutputBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLGrowthOutputBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLHealthBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLMilestoneInsightBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLOutputBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLPatternBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLQuestionBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLSleepInsightBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLSolidAnalysisBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLSymptomInsightBuilder
import com.weldetra.android.baby.ui.newhome.timeline.output.TMLTeethOutputBuilder

import timber.log.Timber

/**
 * visible is passed only to the insight builders; each other builder gets just the context, baby
 * and card type that its constructor takes.
 */
internal suspend fun TML.createAnalysisItems(
    baby: Baby,
    item: TMLItem,
    cardLogType: TMLCardLogType,
    visible: Boolean
): List<TMLItem> {

    // This early return bypasses every builder. Each entry reuses the source item's ts and holds
    // the item itself, so it stays tied to that log.
    if (!baby.isBorn) {
        // entry items for insight, analysis and pattern
        return listOf(
            TMLItem(item.ts, TMLEntry(item, TMLEntryType.INSIGHT, R.drawable.ic_tml_entry_insight,
                R.string.tml_entry_insight, R.string.tml_entry_insight_desc), 0L),
            TMLItem(item.ts, TMLEntry(item, TMLEntryType.ANALYSIS, R.drawable.ic_tml_entry_analysis,
                R.string.tml_entry_analysis, R.string.tml_entry_analysis_desc), 0L),
            TMLItem(item.ts, TMLEntry(item, TMLEntryType.PATTERN, R.drawable.ic_tml_entry_pattern,
                R.string.tml_entry_pattern, R.string.tml_entry_pattern_desc), 0L)
        )
    }

    // Builders are created anew on every call, so they hold no state between items. Each type gets
    // a different mix: feeds have six builders, temperature has one, and only some types include
    // Forecast or Question output.
    val sizableBuilders: List<TMLOutputBuilder> = when (cardLogType) {
        // The three feed card types share one list, which differ only through the cardLogType
        // passed in.
        TMLCardLogType.FEED_BOTTLE_BREAST, TMLCardLogType.FEED_BREASTFED, TMLCardLogType.FEED_BOTTLE_FORMULA
        -> listOf(
            TMLFeedInsightBuilder(context, baby, cardLogType, visible),
            TMLPatternBuilder(context, baby, cardLogType),
            TMLFeedAnalysisBuilder(context, cardLogType),
            TMLHealthBuilder(context, cardLogType),
            TMLForecastOutputBuilder(context, baby, cardLogType),
            TMLQuestionBuilder(context, baby, cardLogType)
        )
        TMLCardLogType.SOLIDS
        -> listOf(
            TMLPatternBuilder(context, baby, cardLogType),
            TMLFeedAnalysisBuilder(context, cardLogType),
            TMLHealthBuilder(context, cardLogType),
            TMLSolidAnalysisBuilder(context, baby),
            TMLQuestionBuilder(context, baby, cardLogType)
        )
        // Bath and play share the plain activity list and differ only through cardLogType.
        TMLCardLogType.ACTIVITY, TMLCardLogType.ACTIVITY_BATH, TMLCardLogType.ACTIVITY_PLAY
        -> listOf(
            TMLActivityInsightBuilder(context, baby, cardLogType, visible),
            TMLPatternBuilder(context, baby, cardLogType),
            TMLActivityAnalysisBuilder(context, cardLogType),
            TMLQuestionBuilder(context, baby, cardLogType)
        )
        TMLCardLogType.GROWTH
        -> listOf(
            TMLHealthBuilder(context, cardLogType),
            TMLGrowthOutputBuilder(context),
            TMLQuestionBuilder(context, baby, cardLogType)
        )
        TMLCardLogType.TEETHING
        -> listOf(
            TMLTeethOutputBuilder(context),
            TMLQuestionBuilder(context, baby, cardLogType)
        )
        // The diaper insight builder takes no cardLogType, unlike the feed and activity insight
        // builders.
        TMLCardLogType.DIAPER
        -> listOf(
            TMLDiaperInsightBuilder(context, baby, visible),
            TMLPatternBuilder(context, baby, cardLogType),
            TMLHealthBuilder(context, cardLogType),
            TMLQuestionBuilder(context, baby, cardLogType)
        )
        TMLCardLogType.SLEEP
        -> listOf(
            TMLPatternBuilder(context, baby, cardLogType),
            TMLSleepInsightBuilder(context, baby, visible),
            TMLHealthBuilder(context, cardLogType),
            TMLForecastOutputBuilder(context, baby, cardLogType),
            TMLQuestionBuilder(context, baby, cardLogType)
        )
        TMLCardLogType.PUMPING
        -> listOf(
            TMLPatternBuilder(context, baby, cardLogType),
            TMLHealthBuilder(context, cardLogType),
            TMLQuestionBuilder(context, baby, cardLogType)
        )
        TMLCardLogType.SYMPTOMS
        -> listOf(
            TMLSymptomInsightBuilder(context, baby, visible),
            TMLPatternBuilder(context, baby, cardLogType),
            TMLHealthBuilder(context, cardLogType)
        )
        TMLCardLogType.MEDICATION
        -> listOf(
            TMLPatternBuilder(context, baby, cardLogType),
            TMLHealthBuilder(context, cardLogType)
        )
        // Only pattern output is offered for temperature logs.
        TMLCardLogType.TEMPERATURE
        -> listOf(
            TMLPatternBuilder(context, baby, cardLogType)
        )
        TMLCardLogType.MILESTONE
        -> listOf(
            TMLMilestoneInsightBuilder(context, baby, visible),
            TMLHealthBuilder(context, cardLogType)
        )
        else -> {
            // Unlisted card types yield an empty result, so no analysis items are inserted for
            // them.
            listOf()
        }
    }

    Timber.d("create analysis items")

    // Returns at most one item per builder; an empty builder list gives an empty result.
    val itemsInsight = sizableBuilders.mapNotNull { it.createItem(item) }

    return itemsInsight
}
