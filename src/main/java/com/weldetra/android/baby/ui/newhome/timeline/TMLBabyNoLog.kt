/*
 * Card payload that names a baby and is drawn as the BABY_NO_LOG timeline card.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

data class TMLBabyNoLog(val babyId: Long, val babyName: String) : TMLBaby() {
  override val cardType = TMLCardType.BABY_NO_LOG
}
