/*
 * Turns a growth measurement into a percentile string, based on the child's age in months on the
 * log date.
 */
package com.weldetra.android.baby.util

import com.weldetra.android.baby.data.Growth
import com.weldetra.android.baby.data.SimpleDate
import timber.log.Timber

class GrowthPercentileHelper {
  class Calculator(private val birthDate: SimpleDate?, private val dueDate: SimpleDate?,
                   private val isGirl: Boolean) {

    /**
     * True only when both dates exist and dueDate.daysSince(birthDate) is more than 20. Otherwise
     * age is counted from the birth date.
     */
    val useDueDate: Boolean = birthDate != null && dueDate != null && 20 < dueDate.daysSince(birthDate)

    fun calculatePercentile(logDate: SimpleDate, value: Float, type: Int): String {
      // With no birth date, -1 days is passed in. Otherwise the day count runs from the chosen
      // start date to logDate.
      val age = TimeUtil.monthsFromDays(if (birthDate == null) -1 else logDate.daysSince(if (useDueDate) dueDate else birthDate))
      val result = Growth.getPercentile(age, value, type, isGirl)
      Timber.d("bDay:%s dDay:%s isGirl:%s logDate:%s, val:%s, type:%s result:%s",
        birthDate, dueDate, isGirl, logDate, value, type, result)
      return result
    }
  }
}
