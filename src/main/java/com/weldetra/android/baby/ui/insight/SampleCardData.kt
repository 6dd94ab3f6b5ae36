/*
 * Marks an insight item for the sample card; its starting page is always 0.
 */
package com.weldetra.android.baby.ui.insight

class SampleCardData : InsightItem {
  val selectedPosition: Int = 0
}
