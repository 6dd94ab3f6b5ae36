/*
 * Holds a solids timeline entry built from structured feed records and an optional reaction icon.
 * It uses its own card type rather than the plain log card.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

internal data class TMLLogSolidV2(
    override val id: String,
    val datetime: String,
    val desc: String? = null,
    val todayNth: Int? = null,
    val todayRemainingLogs: Int? = null,
    val feedRecords: List<SolidFeedViewModel.FeedRecord>,
    val reactionResId: Int?,
) : TMLLog() {

  override val type: TMLCardLogType = TMLCardLogType.SOLIDS
  override val cardType: TMLCardType get() = TMLCardType.LOG_SOLID_V2
  /**
   * The title is always empty and the note is always null. What this card shows comes from
   * datetime, desc and feedRecords.
   */
  override val title: String = ""
  override val dayCount: Int? get() = todayNth
  override val note: String? get() = null
  override val remainingCount: Int? get() = todayRemainingLogs
  override val headerText: String get() = datetime
  override val description: String? get() = desc

}
