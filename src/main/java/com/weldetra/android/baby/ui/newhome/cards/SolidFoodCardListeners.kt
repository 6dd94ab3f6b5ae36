package com.weldetra.android.baby.ui.newhome.cards

import android.view.View
import com.weldetra.android.baby.logic.PremiumManager

/** The more button of a solid log card: the log card menu. */
class SolidLogMoreListener(private val type: DailyLogCard.DailyLogCardType, private val data: SolidFoodCard.SolidFoodV2Data,
    private val card: SolidFoodCard) : View.OnClickListener {
  override fun onClick(v: View) {
    showLogCardMenu(v, data.babyLog)
  }
}

/** A locked premium ingredient opens the premium screen. */
class SolidIngredientClickListener(private val card: SolidFoodCard) : View.OnClickListener {
  override fun onClick(v: View?) {
    card.context.startActivity(PremiumManager.createPremiumIntent(card.context, "general", "home"))
  }
}
