/*
 * Represents a data-free timeline entry of the WIDGET_NOT_ADD card type. Because cardType is the
 * only value compared and it is fixed, any two instances are equal and share one hash.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

class TMLWidgetNotAdd : TMLData() {
  override val cardType: TMLCardType = TMLCardType.WIDGET_NOT_ADD

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TMLWidgetNotAdd) return false

    if (cardType != other.cardType) return false

    return true
  }

  override fun hashCode(): Int {
    return cardType.hashCode()
  }

  override fun toString(): String {
    return "TMLWidgetNotAdd(ui=$cardType)"
  }
}
