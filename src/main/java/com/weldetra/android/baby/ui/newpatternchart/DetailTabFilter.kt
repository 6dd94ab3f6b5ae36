/*
 * Predicate that decides which detail types to show for one day's data under the selected tab; on
 * the all tab, it also hides health types when the day holds no real health value.
 */
package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDailyDetailData
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartType
import com.weldetra.android.baby.ui.newpatternchart.chartui.allTab
import com.weldetra.android.baby.ui.newpatternchart.chartui.healthTypes

class DetailTabFilter(
  private val model: NewPatternChartViewModel,
  private val data: PatternChartDailyDetailData
) : Function1<PatternChartType, Boolean>{
  override fun invoke(type: PatternChartType): Boolean {
    return if (model.getSelectedTab() == allTab) {
      val filteredTypes: List<Pair<PatternChartType, String>> = data.details.filter {
        it.first in healthTypes
      }
      // This is true when every health entry is "-", and also when there are no health entries;
      // for example, "-" and "-" give true, while "-" and "3" give false.
      val healthDataIsNull = filteredTypes.all { it.second == "-" }

      val tabListChecker = if (model.tabList.isNotEmpty()) {
        model.tabList.any { tab -> tab.selector(type) }
      } else allTab.selector(type)

      // Non-health types depend only on the tab check; health types also need at least one value
      // other than "-".
      tabListChecker && !(healthDataIsNull && type in healthTypes)
    } else {
      model.getSelectedTab().selector(type)
    }
  }
}
