/*
 * Builds the diaper insight card for a timeline item, for babies up to 52 weeks old. It compares
 * this baby's diaper summary from comparativeDataCache with a comparison summary, which is built
 * from fixed figures for non-premium users. The log's isPee flag chooses the heading, and both
 * summaries are reduced to CardData.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.content.Context
import com.weldetra.android.baby.data.PooColor
import com.weldetra.android.baby.data.PooTexture
import com.weldetra.android.baby.event.DiaperDataCache
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.insight.cards.DiaperCard.DiaperSummaryData
import com.weldetra.android.baby.ui.insight.comparative.AllFilter
import com.weldetra.android.baby.ui.newhome.timeline.TMLData
import com.weldetra.android.baby.ui.newhome.timeline.TMLDiaperInsight
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLLogDiaperCommon

class TMLDiaperInsightBuilder(
    context: Context,
    baby: Baby,
    isPremium: Boolean
) : TMLInsightBuilder(context, baby, isPremium) {

  override fun createInsight(item: TMLItem): TMLData? {
    if (weeksOld > 52) return null

    // Any item whose data is not a TMLLogDiaperCommon throws ClassCastException here.
    val logData = item.data as TMLLogDiaperCommon
    val filter = AllFilter()
    val diaperCache = comparativeDataCache.getYourBabyDiaperData(weeksOld, false)
    val comparisons = comparativeDataCache.getGlowBabyDiaperData(weeksOld, filter, false)
    val compCache = comparisons.first as DiaperDataCache
    val position = comparisons.second.toInt()
    val positionComparisonIndex = filters.indexOf(filter)
    // Missing poo styles become an empty list.
    val diaperSummaryData = DiaperSummaryData(diaperCache.pooStyles.orEmpty(), diaperCache.diaperCount, diaperCache.diapersPerDay, diaperCache.pooDiapersPerDay, diaperCache.peeDiapersPerDay)

    val compSummaryData = if (isPremium) {
      DiaperSummaryData(compCache.pooStyles.orEmpty(), compCache.diaperCount, compCache.diapersPerDay, compCache.pooDiapersPerDay, compCache.peeDiapersPerDay)
    } else {
      // Non-premium users get a fixed comparison: three poo styles, a count of 3, 0 diapers per
      // day, 2.5 poo and 1.5 pee per day.
      val pooStyles = listOf(
          PooTexture.RUNNY to PooColor.YELLOW,
          PooTexture.VERY_RUNNY to PooColor.WHITE,
          PooTexture.VERY_RUNNY to PooColor.BROWN)
      DiaperSummaryData(pooStyles, 3, 0f, 2.5f, 1.5f)
    }
    if (isPremium) compCache.extraValue

    // Pee logs are labelled with sessions per day, and all other diaper logs with poo style.
    val pooOrPee = if (logData.isPee) "Diaper sessions / day" else "Poo style"

    // Both cards copy the log's isPee, so the daily and weekly sides always share the same mode.
    val daily = CardData(diaperSummaryData.pooPerDay, diaperSummaryData.peePerDay, diaperSummaryData.most, logData.isPee)
    val weekly = CardData(compSummaryData.pooPerDay, compSummaryData.peePerDay, compSummaryData.most, logData.isPee)

    return TMLDiaperInsight(item, daily, weekly, pooOrPee, weeksOld, freeStatus, insightOpen)
  }

  /**
   * Holds the per-day poo and pee counts, the summary's most value and the log's pee flag for one
   * side of the card.
   */
  data class CardData(
    val pooCount: Float,
    val peeCount: Float,
    val poolStyle: List<Pair<PooTexture, PooColor>>?,
    val isPee: Boolean
  )
}
