/*
 * Marker payload for the footer card. It has no fields, so equality, hashing and toString depend
 * only on the card type.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

class TMLFooter : TMLData() {

  override val cardType = TMLCardType.FOOTER


  /**
   * Any two TMLFooter instances compare equal, since cardType is always FOOTER.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is TMLFooter) return false

    if (cardType != other.cardType) return false

    return true
  }

  override fun hashCode(): Int {
    return cardType.hashCode()
  }

  override fun toString(): String {
    return "TMLFooter(ui=$cardType)"
  }
}
