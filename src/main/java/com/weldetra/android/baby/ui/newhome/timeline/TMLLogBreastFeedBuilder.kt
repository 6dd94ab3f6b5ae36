/*
 * Builds breastfeeding cards for feed types 1 and 2, showing a time range and a total with a
 * per-side breakdown; other types yield null.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context

import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType

import kotlin.math.roundToInt

class TMLLogBreastFeedBuilder(context: Context, baby: Baby) : AbsTMLLogBuilder(context, baby) {
  override fun createFeedLog(babyFeed: BabyFeedData): TMLLog? {
    if (babyFeed.feedType !in setOf(2, 1)) return null
    // Each side is divided by 60 and rounded to whole minutes, e.g. 610 gives 10 and 95 gives 2,
    // so the total is 12.
    val leftMin = (babyFeed.breastLeftTime / 60.0).roundToInt()
    val rightMin = (babyFeed.breastRightTime / 60.0).roundToInt()
    val totalMin = leftMin + rightMin
    val timeStart = babyFeed.startTimestamp
    // The end is the start plus the rounded total times 60, e.g. a total of 12 minutes adds 720.
    val timeEnd = babyFeed.startTimestamp + (totalMin * 60)
    val datetime = formatRange(timeStart, timeEnd, resources)
    val sub = StringBuilder()
    sub.append(resources.getString(
      R.string.breast_fed_total,
      resources.getString(R.string._min, totalMin)
    ))
    sub.append('(')
    // Only sides with at least one rounded minute are listed, and the comma appears only when both
    // sides are listed.
    if (leftMin > 0) {
      sub.append(
        resources.getString(
          R.string.breast_fed_left,
          resources.getString(R.string._min, leftMin)
        )
      )
    }
    if (rightMin > 0) {
      if (leftMin > 0) {
        sub.append(", ")
      }
      sub.append(
        resources.getString(
          R.string.breast_fed_right,
          resources.getString(R.string._min, rightMin)
        )
      )
    }
    sub.append(')')
    return TMLLogCommon(
      id = babyFeed.uuid,
      type = TMLCardLogType.FEED_BREASTFED,
      datetime = datetime,
      content = sub.toString(),
      note = babyFeed.notes.takeIf { it != "null" }
    )
  }
}
