/*
 * A timeline entry carrying only a year, shown as the TIME_LABEL card.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

data class TMLTimeLabel(val year: Int) : TMLData() {
  override val cardType = TMLCardType.TIME_LABEL
}
