/*
 * One feeding table row; interval and details may be null, and the list fields pair Int values
 * with text.
 */
package com.weldetra.android.baby.ui.feedinganalysis

data class FeedingTableItem(
  val age: String,
  val sessionAvg: List<Pair<Int, String>>,
  val sessions: List<Pair<Int, String>>,
  val interval: String?,
  val weight: List<String>,
  val details: String?,
)
