/*
 * Turns timeline logs into display items for one baby. Each log is offered to every per-type
 * builder, and weight, height and head-circumference logs are also merged into one growth item per
 * date label. The returned list puts the aggregated growth items first, followed by the
 * per-builder items in log order.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.chart.GrowthChartFragment
import com.weldetra.android.trion.data.SimpleDate

internal fun TML.createLogItems(
    baby: Baby, tmlDate: Long, logs: List<TimeLineItem>
): List<TMLItem> {
  val builders = listOf(
      TMLLogBathBuilder(context, baby),
      TMLLogBottleFeedBuilder(context, baby),
      TMLLogBreastFeedBuilder(context, baby),
      TMLLogDiaperBuilder(context, baby),
      TMLLogMedicineBuilder(context, baby),
      TMLLogMomentBuilder(context, baby, milestoneDataManager),
      TMLLogNoteBuilder(context, baby),
      TMLLogPlayBuilder(context, baby),
      TMLLogPumpingBuilder(context, baby),
      TMLLogSmartPumpBuilder(context, baby),
      TMLLogSleepBuilder(context, baby),
      TMLLogSolidBuilder(context, baby),
      TMLLogSolidV2Builder(context, baby),
      TMLLogSymptomBuilder(context, baby),
      TMLLogTeethingBuilder(context, baby),
      TMLLogTemperatureBuilder(context, baby),
      TMLLogTummyBuilder(context, baby),
  )
  // A builder that does not handle the log returns null and is skipped, and one builder may yield
  // several items, hence the flatten; an unknown editor name becomes an empty string.
  val regularItems = logs.flatMap { log ->
    builders.mapNotNull { builder ->
      builder.createTMLItems(log, tmlDate) { babyInfoManager.getFirstName(it) ?: "" }
    }.flatten()
  }

  // add aggregated growth
  val aggBuilder = TMLLogAggGrowthBuilder(context, baby)
  val growthLogs = logs.filterIsInstance<BabyLog>().filter { it.key in setOf("weight", "height", "headcirc") }
  val aggItems = growthLogs.groupBy { it.dateLabel }.map { (dateLabel, logs) ->
    val content = logs.mapNotNull {
      // The numeric keys fix the line order as weight, height, head regardless of log order, so a
      // head log followed by a weight log still joins as the weight line above the head line.
      when (it.key) {
        "weight" -> 1 to aggBuilder.context.resources.getString(R.string.weight_, GrowthChartFragment.formatValueWithPercentile(0, it, aggBuilder.context))
        "height" -> 2 to aggBuilder.context.resources.getString(R.string.height_, GrowthChartFragment.formatValueWithPercentile(1, it, aggBuilder.context))
        "headcirc" -> 3 to aggBuilder.context.resources.getString(R.string.head_, GrowthChartFragment.formatValueWithPercentile(2, it, aggBuilder.context))
        else -> null
      }
    }.sortedBy { it.first }.joinToString(separator = "\n") { it.second }

    // An unparseable date label falls back to the current date.
    val ds = SimpleDate.parse(dateLabel) ?: SimpleDate.now()
    val ts = ds.toEpochSecondsFromMillis()
    val tl = when (val x = SimpleDate.now().daysUntil(SimpleDate.fromEpochSeconds(ts))) {
      1 -> "Yesterday"
      0 -> "Today"
      else -> SimpleDate.fromEpochSeconds(ts).format("MMM dd")
    }

    // Editor and log come from the group's first log, while the item keeps every log of the group
    // and all their uuids.
    TMLItem(ts, TMLLogAggGrowth(tl, content, logs, logs.map { it.uuid }, null, null).apply {
      editor = babyInfoManager.getFirstName(logs.first().actionUserId) ?: ""
      log = logs.first()
    }, tmlDate)
  }
  return aggItems + regularItems
}
