/*
 * Pairs a baby id with a promo configuration as the SERVER_PROMO card.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

data class TMLServerPromo(
  val babyId: Long,
  val config: PromoCardConfig
) : TMLData(){
  override val cardType = TMLCardType.SERVER_PROMO
}
