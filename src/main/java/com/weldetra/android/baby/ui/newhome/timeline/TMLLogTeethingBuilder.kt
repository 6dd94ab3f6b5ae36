/*
 * Turns a BabyLog with key "teething" into a timeline card, returning null for any other key; the
 * log's time becomes a short day label and its integer value is looked up as a tooth whose display
 * and type names form the card text.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.dailyLog.teething.Tooth
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.trion.data.SimpleDate

class TMLLogTeethingBuilder(
  context: Context, baby: Baby
) : AbsTMLLogBuilder(context, baby) {
  override fun createBabyLog(babyLog: BabyLog): TMLLog? = babyLog.takeIf { babyLog.key == "teething" }?.run {
    // Date only: "Today", "Yesterday" or the day of the month
    val date = SimpleDate.fromTimestamp(babyLog.time)
    val time = when (SimpleDate.now().daysUntil(date)) {
      0 -> "Today"
      1 -> "Yesterday"
      else -> date.format("MMM dd")
    }
    // An unknown code yields a null tooth, which leaves the card text empty.
    val tooth = Tooth.fromCode(babyLog.valInt.toInt())
    TMLLogCommon(
      id = babyLog.uuid,
      type = TMLCardLogType.TEETHING,
      datetime = time,
      content = tooth?.run { "${getDisplayName(resources)} ${getTypeName(resources)}" }
        .orEmpty()
    )
  }
}
