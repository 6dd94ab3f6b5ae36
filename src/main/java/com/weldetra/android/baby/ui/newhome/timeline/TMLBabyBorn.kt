/*
 * Entry for the baby-born card, holding a formatted date and a caption. It lowers the inherited
 * priority of 100 to 0 and sets span size to 0.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

data class TMLBabyBorn(
  val datetime: String,
  val content: String) : TMLBaby() {

  override val cardType: TMLCardType
    get() = TMLCardType.BABY_BORN

  override val spanSize: Int = 0

  override val priority: Int = 0
}
