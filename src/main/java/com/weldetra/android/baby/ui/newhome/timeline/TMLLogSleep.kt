/*
 * Holds one sleep timeline entry. A single sleep record is shown as two of these, and isStart
 * tells the fall-asleep entry from the wake-up one.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

internal data class TMLLogSleep(
  val isStart: Boolean,
  override val id: String,
  override val type: TMLCardLogType,
  val datetime: String,
  val content: String,
  val desc: String? = null,
  override val note: String?,
  val todayNth: Int? = null,
  val todayRemainingLogs: Int? = null
) : TMLLog() {

  /**
   * This secondary constructor fixes the type to SLEEP and leaves desc and both counters null.
   */
  constructor(
    isStart: Boolean,
    id: String,
    datetime: String,
    content: String,
    note: String? = null
  ) : this(
      isStart = isStart,
      id = id,
      type = TMLCardLogType.SLEEP,
      datetime = datetime,
      content = content,
      note = note
  )

  /**
   * These overrides map the stored fields onto the card properties, so the title shows content and
   * the header shows datetime.
   */
  override val cardType: TMLCardType get() = TMLCardType.LOG
  override val title: String get() = content
  override val dayCount: Int? get() = todayNth
  override val remainingCount: Int? get() = todayRemainingLogs
  override val headerText: String get() = datetime
  override val description: String? get() = desc
}
