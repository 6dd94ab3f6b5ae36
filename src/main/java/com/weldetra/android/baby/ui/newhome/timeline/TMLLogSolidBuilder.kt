/*
 * Builds a solids timeline log from a "feed_solids" record. The log holds the food list, an
 * optional quantity, and a reaction phrase that names the baby by pronoun. Records with other keys
 * give null.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context

import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Reaction
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.util.TimeUtil

import java.util.Locale

internal class TMLLogSolidBuilder(
  context: Context,
  baby: Baby
) : AbsTMLLogBuilder(context, baby) {

  override fun createBabyLog(babyLog: BabyLog): TMLLog? {
    if (babyLog.key == "feed_solids") {
      val quantity = babyLog.valFloat
      val unit = babyLog.valUnit
      // Whole quantities print without decimals: 2.0 with unit g gives "2 g", while 1.5 gives "1.5
      // g". A zero quantity gives no quantity text, so desc becomes just the food.
      val quantityDesc = if (quantity != 0F) {
        (if (quantity == quantity.toLong()
                .toFloat()
        ) java.lang.String.format(Locale.getDefault(), "%d", quantity.toLong())
        else
          java.lang.String.format(
              "%s",
              quantity
          )) + " ${unit}"
      } else {
        ""
      }
      // A space is added after each comma in the food list, so "apple,pear" becomes "apple, pear".
      val food = babyLog.valText.replace(",", ", ")
      val desc = if (quantityDesc.isNotEmpty()) {
        context.getString(R.string._split_, food, quantityDesc)
      } else {
        food
      }

      // The pronoun is female for gender "F" and male for any other value, and its first letter is
      // then lowered.
      val subject =
          context.getString(if (baby.gender == "F") R.string.subject_she else R.string.subject_he)
              .decapitalize()
      val reactionCode = babyLog.data1.toInt()
      val reactionText = Reaction.getLabel(reactionCode, context)
          .lowercase(java.util.Locale.getDefault())
      // The reaction phrase is shown only when the code equals one of the Reaction bits. Otherwise
      // iconText is null.
      val haveReaction = Reaction.values()
          .any { it.bit == reactionCode }
      val iconText = if (haveReaction) {
        context.getString(R.string._space_, subject, reactionText)
      } else {
        null
      }

      return TMLLogCommon(id = babyLog.uuid,
          type = TMLCardLogType.SOLIDS,
          datetime = TimeUtil.dayTimeLabel(babyLog.time),
          content = desc,
          iconText)
    }
    return null
  }

}
