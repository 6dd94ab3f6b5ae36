/*
 * Decides which badge, alert or note, a timeline log gets in the pattern chart, and prepares icons
 * for drawing. getLogInfoItem checks solid feeds, symptoms, temperatures and logs with notes. For
 * temperature logs it calls getFeverThreshold, which reads the stored birthday. getScaledDrawable
 * loads an icon resource and places it on a given square, optionally drawn into a padded bitmap
 * and blurred to act as a glow.
 */
package com.weldetra.android.baby.ui.newpatternchart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.weldetra.android.baby.data.Reaction
import com.weldetra.android.baby.data.Symptom
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartInfoItem
import com.weldetra.android.baby.util.blurBitmap
import com.weldetra.android.trion.data.SimpleDate

internal fun getFeverThreshold(context: Context): Float {
  val pref = BabyPref(context)
  val date = SimpleDate.now()
  // The stored birthday is read with an empty default; if it cannot be parsed, the !! throws.
  val birthDate = SimpleDate.parse(pref.getBirthday(""))!!
  val before3Days = birthDate.minusDays(3)

  // The threshold is 38.9 when today is after three days before the birth date, else 38.0.
  return if (date.date.isAfter(before3Days.date)) {
    38.9f
  } else {
    38.0f
  }
}

internal fun getLogInfoItem(context: Context, log: TimeLineItem): PatternChartInfoItem? {
  return when (log) {
    is BabyLog -> {
      // Branches are tried in order and the first match wins. A temperature at or above the
      // threshold is an ALERT even when it has notes. A symptom other than spit, vomit or fever
      // returns null without its notes being checked.
      when {
        (log.key == "feed_solids" || log.key == "feed_solids_v2") &&
            Reaction.fromBit(log.data1.toInt()) == Reaction.ALLERGIC -> {
          PatternChartInfoItem.ALERT
        }
        (log.key == "symptom") -> {
          val symptom = Symptom.fromCode(log.valInt.toInt())

          if (symptom == Symptom.SPIT || symptom == Symptom.VOMIT || symptom == Symptom.FEVER) {
            PatternChartInfoItem.ALERT
          } else {
            null
          }
        }
        (log.key == "temperature" && log.valFloat >= getFeverThreshold(context)) -> {
          PatternChartInfoItem.ALERT
        }
        (
          listOf("sleep", "temperature", "diaper").contains(log.key) &&
            !TextUtils.isEmpty(log.valText)
          ) -> {
          // "sleep", "temperature", "diaper" with notes
          PatternChartInfoItem.NOTE
        }
        else -> null
      }
    }

    is BabyFeedData -> {
      if (!TextUtils.isEmpty(log.notes)) {
        PatternChartInfoItem.NOTE
      } else {
        null
      }
    }

    else -> null
  }
}

internal fun getScaledDrawable(
  context: Context,
  resId: Int,
  left: Int,
  top: Int,
  size: Int,
  addShadow: Boolean
): Drawable {
  // Padding in pixels added on every side when the glow is drawn.
  val glowInfoItemShadowPadding = if (addShadow) 15 else 0

  val drawableSrc = context.resources.getDrawable(resId, null).run {
    if (addShadow) {
      // The icon is drawn inset by the padding into a larger bitmap so the blur has room to
      // spread; a size of 40 gives a 70 by 70 bitmap.
      val iconSize = glowInfoItemShadowPadding + size + glowInfoItemShadowPadding

      val b = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
      val c = Canvas(b)
      this.setBounds(
        glowInfoItemShadowPadding, glowInfoItemShadowPadding,
        c.width - glowInfoItemShadowPadding, c.height - glowInfoItemShadowPadding
      )
      this.draw(c)

      val blurredBitmap = blurBitmap(b)

      BitmapDrawable(context.resources, blurredBitmap)
    } else {
      this
    }
  }

  // Bounds grow by the padding on each side so the icon itself still covers left to left+size.
  // With padding 15 and size 40, the bounds run from left-15 to left+55.
  drawableSrc.setBounds(
    left - glowInfoItemShadowPadding,
    top - glowInfoItemShadowPadding,
    left + size + glowInfoItemShadowPadding,
    top + size + glowInfoItemShadowPadding
  )

  return drawableSrc
}
