/*
 * Entry for the due-date card, which keeps the baby's id and first name.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

data class TMLBabyDue(
  val babyId: Long,
  val babyName: String) : TMLBaby() {

  override val cardType: TMLCardType
    get() = TMLCardType.BABY_DUE
}
