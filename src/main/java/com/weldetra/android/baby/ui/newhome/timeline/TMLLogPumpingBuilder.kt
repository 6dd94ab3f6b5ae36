/*
 * Turns a pumping feed record into a timeline log. Its header is the pumping time range, and its
 * body sums up either the duration or the pumped volumes. Records of any other feed type yield
 * null, so this builder produces no card for them.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context

import com.weldetra.android.baby.R
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType

internal class TMLLogPumpingBuilder(
  context: Context,
  baby: Baby
) : AbsTMLLogBuilder(context, baby) {

  override fun createFeedLog(babyFeed: BabyFeedData): TMLLog? {
    // feed types 5 and 6 are the pumping logs
    if (setOf(5, 6).contains(babyFeed.feedType)) {
      val localPrefs = LocalPrefs(context)
      // The range ends at the start time plus the pump duration, so a zero duration gives a range
      // whose two ends are equal.
      val time = formatRange(babyFeed.time, babyFeed.time + babyFeed.pumpDurationSec, resources)
      val totalVolumeMl = babyFeed.pumpTotalVolumeMl
      val foodDescBuilder = StringBuilder()
      // With no positive total volume, the text falls back to the duration. A non-positive
      // duration fills that format with an empty string instead.
      if (totalVolumeMl <= 0F) {
        foodDescBuilder.append(resources.getString(R.string.pump_duration,
            if (babyFeed.pumpDurationSec <= 0L) "" else formatDuration(
                babyFeed.pumpDurationSec, context)
        ))
      } else {
        foodDescBuilder.append(
            resources.getString(R.string.pump_total, localPrefs.formatMilkDisplay(totalVolumeMl)))
        // The per-side breakdown is added only when at least one side has volume. For example,
        // left 50 and right 0 gives the total plus "(left 50)" with no comma, because the
        // separator needs both sides.
        if (babyFeed.pumpLeftVolumeMl > 0F || babyFeed.pumpRightVolumeMl > 0F) {
          foodDescBuilder.append(" (")
          if (babyFeed.pumpLeftVolumeMl > 0F) {
            foodDescBuilder.append(resources.getString(R.string.breast_fed_left,
                localPrefs.formatMilkDisplay(babyFeed.pumpLeftVolumeMl)))
          }
          if (babyFeed.pumpRightVolumeMl > 0F) {
            if (babyFeed.pumpLeftVolumeMl > 0F) {
              foodDescBuilder.append(", ")
            }
            foodDescBuilder.append(resources.getString(R.string.breast_fed_right,
                localPrefs.formatMilkDisplay(babyFeed.pumpRightVolumeMl)))
          }
          foodDescBuilder.append(")")
        }
      }
      return TMLLogCommon(id = babyFeed.uuid,
          type = TMLCardLogType.PUMPING,
          datetime = time,
          content = foodDescBuilder.toString(),
          note = if (babyFeed.notes == "null") null else babyFeed.notes)
    }
    return null
  }
}
