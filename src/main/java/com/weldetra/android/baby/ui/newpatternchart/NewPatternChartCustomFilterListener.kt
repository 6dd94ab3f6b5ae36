/*
 * Applies a filter selection to the activity's view model: when it differs from tabList, the list
 * is replaced in place and the chart reloads.
 */
package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.baby.ui.newpatternchart.chartui.CustomFilters
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartTab

class NewPatternChartCustomFilterListener(private val activity: NewPatternChartActivity) :
    CustomFilters.FilterSelectListener {
  override fun onFiltersSelected(newFilters: ArrayList<PatternChartTab>) {
    // Equality is element by element, so the same tabs in the same order cause no reload, while a
    // reorder does.
    if (newFilters != activity.viewModel.tabList) {
      activity.viewModel.tabList.clear()
      activity.viewModel.tabList.addAll(newFilters)
      activity.viewModel.loadByTab()
    }
  }
}
