/*
 * Handles a tap on a food category by opening the ingredient picker for that category, passing the
 * current ingredient selection. On the first tap it also clears the one-time ingredient "new" tag
 * and hides it. The picker's result returns to the fragment's onActivityResult under
 * SOLID_FOOD_REQUEST_CODE.
 */
package com.weldetra.android.baby.ui.dailyLog.solid

import android.view.View

class SolidFeedCategoryClickListener(private val fragment: SolidFeedFragment) :
  FoodCategoryAdapter.OnItemClickListener {
  override fun onItemClick(categoryId: String) {
    // Does nothing while the fragment is detached, since the picker intent needs an activity.
    val activity = fragment.activity ?: return
    with(fragment) {
      if (localUserPrefs.getBoolean(KEY_SOLID_INGREDIENT_TAG, true)) {
        localUserPrefs.putBoolean(KEY_SOLID_INGREDIENT_TAG, false)
        binding!!.solidIngredientNewTag.visibility = View.GONE
      }
      val selectedRecord = viewModel.feedRecordsLiveData.value ?: emptyList()
      startActivityForResult(
          ChooseIngredientActivity.createIntent(activity, categoryId, selectedRecord),
          SOLID_FOOD_REQUEST_CODE
      )
    }
  }
}
