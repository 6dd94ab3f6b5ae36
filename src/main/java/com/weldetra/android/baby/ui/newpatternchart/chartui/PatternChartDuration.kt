/*
 * Models a charted timed log: date, type and start position (also passed to PatternChartItem),
 * segment spans, the source log and an optional alert.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.trion.data.SimpleDate

data class PatternChartDuration(
  override val date: SimpleDate,
  val startPos: Float,
  val durationItems: List<PatternChartDurationSingle>,
  override val type: PatternChartItemType,
  val originalLog: TimeLineItem,
  val alertInfo: PatternChartInfoItem? = null
) : PatternChartItem(date, startPos, type)
