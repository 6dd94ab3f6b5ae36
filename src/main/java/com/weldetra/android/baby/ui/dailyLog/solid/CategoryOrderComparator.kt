/*
 * Orders categories ascending by their order value, for any sorting call that takes a Comparator.
 */
package com.weldetra.android.baby.ui.dailyLog.solid

import com.weldetra.android.baby.ui.dailyLog.solid.model.Category

class CategoryOrderComparator : Comparator<Category> {
  override fun compare(category1: Category, category2: Category): Int =
    compareValues(category1.order, category2.order)
}
