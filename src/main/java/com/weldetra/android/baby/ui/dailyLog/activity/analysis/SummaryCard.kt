/*
 * Fills a summary card with three figures: tummy duration, bath count and play time. Play time is
 * also drawn as a ring split into indoor and outdoor shares. setData formats each figure on its
 * own and enlarges and bolds its numbers. For play, it first averages over totalPlayDays, then
 * chooses the text form and the ring segments.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.analysis

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.CardActivitySummaryBinding
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.swerve.util.PixelUtils

import java.util.regex.Pattern

import kotlin.math.roundToInt

class SummaryCard : ConstraintLayout {

  private val binding = CardActivitySummaryBinding.inflate(LayoutInflater.from(context), this)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
  /**
   * Sets full-width, wrap-height layout params on itself. The two-argument constructor reaches
   * this with defStyle 0.
   */
  constructor(context: Context, attrs: AttributeSet?, defStyle: Int)
      : super(context, attrs, defStyle) {
    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
  }

  fun setData(data: SummaryData) {
    run {
      val text = data.tummyDuration + "\n" + data.tummyUnit

      val sps = SpannableString(text)
      // Only the leading tummyDuration characters become 40 dip and bold. The unit after the line
      // break keeps the normal style.
      sps.setSpan(
          AbsoluteSizeSpan(40, true), 0, data.tummyDuration.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      sps.setSpan(
          StyleSpan(Typeface.BOLD), 0, data.tummyDuration.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      binding.tummyData.text = sps
    }
    run {
      val data = data.bathTimes.toString()
      // The plural form follows bathTimes, and its spaces become line breaks. The spans then cover
      // as many leading characters as bathTimes has digits, so they mark the number when the text
      // starts with it.
      val text = resources.getQuantityString(R.plurals._times, data.toInt(), data.toInt())
          .replace(" ", "\n")

      val sps = SpannableString(text)
      sps.setSpan(AbsoluteSizeSpan(40, true), 0, data.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      sps.setSpan(StyleSpan(Typeface.BOLD), 0, data.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      binding.bathData.text = sps
    }
    run {
      val playHours: Long
      with(data) {
        // Averages indoor plus outdoor over totalPlayDays using integer division, or uses the
        // plain sum when there are no days. For example, 3000 + 1800 over 2 days gives 2400.
        playHours = if (totalPlayDays > 0) (playIndoor + playOutdoor) / totalPlayDays
        else playIndoor + playOutdoor
      }
      // Dividing 2400 by 60 gives 40. Below 60, playUnit is appended straight to the plural text.
      // At 60 or more, the text becomes formatHoursMinutes of the unrounded playHours, with the
      // unit on its own line. At 0, no unit is added.
      val playTime = (playHours / 60f).roundToInt()
      var text = resources.getQuantityString(R.plurals._mins, playTime.toInt(), playTime)
          .replace(" ", "\n")
      if (playTime != 0) {
        val units = data.playUnit
        text = when {
          playTime < 60 -> {
            text + (units ?: "")
          }
          else -> {
            TimeUtil.formatHoursMinutes(context, playHours) + if (units != null) "\n$units" else ""
          }
        }
      }

      // Numbers in the text are shown larger and bold
      val sps = SpannableString(text)
      val p = Pattern.compile("[0-9]+")
      val m = p.matcher(text)
      while (m.find()) {
        sps.setSpan(AbsoluteSizeSpan(40, true), m.start(), m.end(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sps.setSpan(
            StyleSpan(Typeface.BOLD), m.start(), m.end(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
      binding.playDataText.text = sps

      // A zero playHours draws one full play_none segment. Otherwise the segments are the indoor
      // and outdoor shares of their sum; 3000 and 1800 give 0.625 and 0.375.
      val segments = when (playHours) {
        0L -> {
          listOf(1f to R.color.play_none)
        }
        else -> {
          val total = (data.playIndoor + data.playOutdoor + 0f)
          listOf((data.playIndoor * 1f / total) to R.color.play_indoor,
              (data.playOutdoor * 1f / total) to R.color.play_outdoor)
        }
      }
      (binding.playData as RingChartView).run {
        this.segments = segments
        // Ring width is 10 dp converted to pixels, and invalidate redraws the ring with the new
        // segments.
        ringWidth = PixelUtils.dpToPx(resources, 10)
        this.invalidate()
      }
    }

  }

  data class SummaryData(
      val tummyDuration: String,
      val tummyUnit: String,
      val bathTimes: Int,
      val playIndoor: Long,
      val playOutdoor: Long,
      val playUnit: String?,
      val totalPlayDays: Int
  )
}
