/*
 * Builds a milestone insight card for babies up to 52 weeks old. It loads the baby's own milestone
 * data without the cache using AllFilter. Each (id, fraction) pair is resolved through
 * milestoneHelper to a category and a milestone. The first resolved entry becomes a
 * TMLMilestoneInsight carrying daysSinceBirth and insightOpen. Returning null at any stage means
 * no card is produced.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.content.Context
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.insight.cards.MilestonesCard
import com.weldetra.android.baby.ui.insight.comparative.AllFilter
import com.weldetra.android.baby.ui.milestone.MilestoneHelper
import com.weldetra.android.baby.ui.newhome.timeline.TMLData
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLMilestoneInsight
import javax.inject.Inject
import kotlin.math.roundToInt

class TMLMilestoneInsightBuilder(context: Context, baby: Baby, isPremium: Boolean) :
    TMLInsightBuilder(context, baby, isPremium) {

  @Inject lateinit var milestoneHelper: MilestoneHelper

  override fun createInsight(item: TMLItem): TMLData? {
    // Exactly 52 still passes; only values above it suppress the card.
    if (weeksOld > 52) {
      return null
    }
    val selectedFilter = AllFilter()
    // orEmpty turns missing milestones into an empty list, which leads to the null return below.
    val yourMilestones = comparativeDataCache
        .getYourBabyMilestoneDataNoCache(daysSinceBirth, selectedFilter, true).milestones.orEmpty()

    val yourMilestoneData = yourMilestones.map {
      MilestonesCard.MilestoneData(
          category = milestoneHelper.findCategoryByStoneId(it.first),
          milestone = milestoneHelper.findMileStoneById(it.first),
          percentage = it.second)
    }

    val milestones = comparativeDataCache
        .getGlowBabyMilestoneData(daysSinceBirth, selectedFilter, false)

    // Free users get fixed sample milestones instead of the real data
    val glowMilestoneList = (if (isPremium) milestones.first.milestones.orEmpty() else
      listOf(20201L to 0.46f, 40102L to 0.46f, 20101L to 0.46f))
        .map {
          MilestonesCard.MilestoneData(
              category = milestoneHelper.findCategoryByStoneId(it.first),
              milestone = milestoneHelper.findMileStoneById(it.first),
              percentage = it.second)
        }
    filters.indexOf(selectedFilter)

    // With no milestones of its own, the baby gets no card.
    val milestone = yourMilestoneData.firstOrNull() ?: return null

    // Null category or title become empty strings. The fraction is scaled and rounded, e.g. 0.456
    // gives 45.6, then 46.
    return TMLMilestoneInsight(item, line1Str = milestone.category.category ?: "",
        line2Str = milestone.milestone.title ?: "", percentage = (milestone.percentage * 100).roundToInt(), daysSinceBirth, insightOpen)
  }
}
