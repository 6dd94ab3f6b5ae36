/*
 * Builds the solid-food analysis card. It reads the baby's solid logs over a date range that ends
 * one day after the item's date, wraps each row with the baby's solid menu, and packs the logs
 * with the premium flag into an analysis result for TMLSolidAnalysis. Both injected fields must be
 * set before buildData runs.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.content.Context
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.dailyLog.solid.analysis.SolidAnalysisViewModel
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidLog
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.baby.ui.forecast.querySolidLogs
import com.weldetra.android.baby.ui.newhome.timeline.TMLData
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLSolidAnalysis
import com.weldetra.android.trion.data.SimpleDate
import com.google.gson.Gson
import javax.inject.Inject

class TMLSolidAnalysisBuilder(
  context: Context,
  private val baby: Baby
) : TMLOutputBuilder(context) {

  @Inject
  lateinit var solidMenuFactory: SolidMenuFactory
  @Inject
  lateinit var premiumFeatureManager: PremiumFeatureManager

  override suspend fun buildData(item: TMLItem): TMLData? {
    // When the stored birthday does not parse, today is used in its place, which also moves the
    // start of the range.
    val birthday = SimpleDate.parse(baby.birthday) ?: today
    val startDate = birthday.plusWeeks(itemDate.pregnancyWeeksUntil(birthday))
    // Ending one day past itemDate puts the item's own day before the end bound of the query.
    val endDate = itemDate.plusDays(1)
    val solidMenu = solidMenuFactory.getSolidMenuSync(baby.babyId, true)
    val menuLogs = querySolidLogs(dataCenter.dbModel.readableDatabase, startDate.toEpochSeconds(),
        endDate.toEpochSeconds(), dataCenter.getBabyId())
      .map { SolidLog(it, solidMenu, Gson()) }
    // Read when the card is built, so the card shows the premium status at that moment.
    val isPremium = premiumFeatureManager.premiumStatus().isPremium()
    // The previous period's dates and logs are left null. Only the menu, date range, logs and
    // premium flag are filled in.
    val result = SolidAnalysisViewModel.AnalysisResult(
      solidMenu = solidMenu,
      startDate = startDate,
      endDate = endDate,
      logs = menuLogs,
      prevStartDate = null,
      prevEndDate = null,
      prevLogs = null,
      isPremium = isPremium
    )
    return TMLSolidAnalysis(item, result, daysSinceBirth)
  }
}
