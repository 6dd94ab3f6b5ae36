/*
 * Builds bottle feed cards: feed type 3 becomes a breast-milk bottle card and type 4 a formula
 * card, while any other type yields null.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context

import com.weldetra.android.baby.R
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.util.TimeUtil

class TMLLogBottleFeedBuilder(
  context: Context,
  baby: Baby
) : AbsTMLLogBuilder(context, baby) {
  override fun createFeedLog(babyFeed: BabyFeedData): TMLLog? {
    if (babyFeed.feedType !in setOf(3, 4)) return null
    val uuid = babyFeed.uuid
    val type = if (babyFeed.feedType == 3)
      TMLCardLogType.FEED_BOTTLE_BREAST
    else
      TMLCardLogType.FEED_BOTTLE_FORMULA
    val datetime = TimeUtil.dayTimeLabel(babyFeed.startTimestamp)
    // The milk kind goes into the description, and the content shows the bottle amount formatted
    // through LocalPrefs.
    val typeString = if (babyFeed.feedType == 3) {
      resources.getString(R.string.feeding_bottle_breast_milk)
    } else {
      resources.getString(R.string.feeding_bottle_formula)
    }
    val content = resources
      .getString(R.string.bottle_fed_total, LocalPrefs(context).formatMilkWhole(babyFeed.bottleMl))
    // A note equal to the literal text null is dropped, so the card shows no note.
    return TMLLogCommon(
      id = uuid,
      type = type,
      datetime = datetime,
      content = content,
      desc = typeString,
      note = babyFeed.notes.takeIf { it != "null" }
    )
  }
}
