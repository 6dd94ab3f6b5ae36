/*
 * Immutable detail record for one chart item: formatted strings, rows of label and description
 * pairs, and the source TimeLineItem kept for later use.
 */
package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartType

data class ItemDetail(
  val type: PatternChartType,
  val title: String,
  val dateString: String,
  val transitionHint: String?,
  val rows: List<List<ItemDetailPair>>,
  val note: String?,
  val originalLog: TimeLineItem,
)
