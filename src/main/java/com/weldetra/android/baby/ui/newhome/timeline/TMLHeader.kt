/*
 * Marker payload for the header card. It has no fields, so equality, hashing and toString rely
 * only on the card type.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

class TMLHeader : TMLData() {
  override val cardType = TMLCardType.HEADER

  /**
   * Every TMLHeader equals every other one, because cardType is always HEADER.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is TMLHeader) return false

    if (cardType != other.cardType) return false

    return true
  }

  override fun hashCode(): Int {
    return cardType.hashCode()
  }

  override fun toString(): String {
    return "TMLHeader(ui=$cardType)"
  }
}
