/*
 * Each constraint carries a suspending predicate over the popup context that must hold for a popup
 * to show. NIGHT_PROTECTION holds strictly between 06:00:00 and 22:00:00 local time, so exactly
 * 06:00:00 fails, and SESSION_PROTECTION needs the open count above the last-popup count.
 */
package com.weldetra.android.baby.popup

import org.joda.time.LocalTime
import org.joda.time.format.ISODateTimeFormat
import timber.log.Timber

enum class PopupConstraint(
  val predicate: suspend (PopupContext) -> Boolean
) {
  /**
   * 晚上指定的hour开始到指定的hour结束，不弹窗
   */
  NIGHT_PROTECTION(
    predicate = {
      val now = LocalTime()
      Timber.d("now $now")
      val start = ISODateTimeFormat.hourMinuteSecond().parseLocalTime("22:00:00")
      val end = ISODateTimeFormat.hourMinuteSecond().parseLocalTime("06:00:00")
      now.isAfter(end) && now.isBefore(start)
    }
  ),

  /**
   *  app打开次数未超过上次弹窗时的记录时不弹窗，即每次独立session最多弹一次
   */
  SESSION_PROTECTION(
    predicate = {
      val popStore = it.popStore
      popStore.readAppOpenTimesBlocking() > popStore.appOpenTimes
    }
  )
}
