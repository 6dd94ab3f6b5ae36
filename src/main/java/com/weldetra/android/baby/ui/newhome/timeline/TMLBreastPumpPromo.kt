/*
 * Holds the title, description, optional call-to-action button and status string of a promotion
 * timeline entry, which always reports the BREAST_PUMP card type. Both the entry and its nested
 * Button compare by value over every constructor property. Two instances built from equal data are
 * therefore equal and hash alike, and a null button or null Button field matches only another
 * null.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.rest.Alert
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

class TMLBreastPumpPromo(
    val title: String,
    val des: String,
    val button: Button?,
    val status: String,
) : TMLData() {
  /**
   * Each nullable field hashes as 0 when null, and alert takes part in equality through its own
   * equals and hashCode.
   */
  class Button(
      val cta: String,
      val ctaAction: String,
      val text: String?,
      val textColor: String?,
      val bgColor: String?,
      val alert: Alert?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Button) return false

      if (cta != other.cta) return false
      if (ctaAction != other.ctaAction) return false
      if (text != other.text) return false
      if (textColor != other.textColor) return false
      if (bgColor != other.bgColor) return false
      if (alert != other.alert) return false

      return true
    }

    override fun hashCode(): Int {
      var result = cta.hashCode()
      result = 31 * result + ctaAction.hashCode()
      result = 31 * result + (text?.hashCode() ?: 0)
      result = 31 * result + (textColor?.hashCode() ?: 0)
      result = 31 * result + (bgColor?.hashCode() ?: 0)
      result = 31 * result + (alert?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String {
      return "Button(cta=$cta, ctaAction=$ctaAction, text=$text, textColor=$textColor, " +
          "bgColor=$bgColor, alert=$alert)"
    }
  }

  /**
   * This getter runs on each read and returns a fixed constant, so every promo reports the same
   * card type whatever its data.
   */
  override val cardType: TMLCardType
      get() = TMLCardType.BREAST_PUMP

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TMLBreastPumpPromo) return false

    if (title != other.title) return false
    if (des != other.des) return false
    if (button != other.button) return false
    if (status != other.status) return false

    return true
  }

  /**
   * Folds the fields with the factor 31 in the same order that equals checks them. A null button
   * contributes 0, so value-equal promos always get the same hash.
   */
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + des.hashCode()
    result = 31 * result + (button?.hashCode() ?: 0)
    result = 31 * result + status.hashCode()
    return result
  }

  override fun toString(): String {
    return "TMLBreastPumpPromo(title=$title, des=$des, button=$button, status=$status)"
  }
}
