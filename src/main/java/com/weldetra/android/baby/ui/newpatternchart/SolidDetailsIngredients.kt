package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel

/**
 * Display an ingredient of a solid feed with its amount and unit
 */
internal object SolidDetailsIngredients : (SolidFeedViewModel.FeedRecord) -> Any {
  override fun invoke(record: SolidFeedViewModel.FeedRecord): Any {
    // There is no space between amount and unit. For example, "rice", 2, "oz" gives "rice(2oz)".
    return "${record.ingredient.name}(${record.amount}${record.unit})"
  }
}
