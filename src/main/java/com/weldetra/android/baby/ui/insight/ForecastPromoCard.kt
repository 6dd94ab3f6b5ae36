/*
 * Binds an insight list row that promotes forecasts. It picks an icon and a question string from
 * the item's forecast type and fills the baby's name into the question. It then makes the whole
 * card open the forecast screen, naming insights as the source.
 */
package com.weldetra.android.baby.ui.insight

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.forecast.ForecastActivity
import com.weldetra.android.baby.storage.pref.BabyPref

class ForecastPromoCard(val cardView: View) : InsightView(cardView) {

  override fun bind(data: InsightItem) {
    // Items of any other type leave the views untouched.
    if (data !is ForecastPromoCardData) return
    val babyName = BabyPref(cardView.context).getFirstName("your baby")
    val forecastType = data.forecastType
    val icon = cardView.findViewById<ImageView>(R.id.forecastIcon)
    val question = cardView.findViewById<TextView>(R.id.forecastQuestion)
    // Codes 1001 to 1003 choose a feeding icon and the feeding question; 1004 and any other code
    // fall to the sleep branch, and the last expression of the chosen branch becomes
    // selectionType.
    val selectionType = when (forecastType) {
      1001 -> {
        icon.setImageResource(R.drawable.ic_breast_feed)
        question.text = cardView.resources.getString(R.string.forecast_promo_feeding, babyName)
        "breast"
      }
      1002 -> {
        icon.setImageResource(R.drawable.ic_breast_bottle_small)
        question.text = cardView.resources.getString(R.string.forecast_promo_feeding, babyName)
        "bottle"
      }
      1003 -> {
        icon.setImageResource(R.drawable.ic_formula_bottle_small)
        question.text = cardView.resources.getString(R.string.forecast_promo_feeding, babyName)
        "bottle_formula"
      }
      else -> {
        icon.setImageResource(R.drawable.ic_night)
        question.text = cardView.resources.getString(R.string.forecast_promo_sleep, babyName)
        "sleep"
      }
    }
    cardView.setOnClickListener {
      cardView.context.startActivity(ForecastActivity.createIntent(cardView.context,
          if (selectionType == "sleep") 1 else 0, -1, "insights"))
    }
  }

  companion object {
    // Forecast types the promo card handles; 1001-1003 are feeding kinds, the rest is sleep.
    val forecastTypes = listOf(1001, 1002, 1003, 1004)
  }
}
