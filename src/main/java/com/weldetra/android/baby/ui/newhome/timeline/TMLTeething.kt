/*
 * Lists integer tooth entries for an analysis card of the TEETHING type.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

data class TMLTeething(
  override val item: TMLItem,
  val teeth: List<Int>
) : TMLAnalysis(item) {
  override val cardType: TMLCardType get() = TMLCardType.TEETHING
}
