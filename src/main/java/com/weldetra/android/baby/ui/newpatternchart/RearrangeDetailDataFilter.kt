/*
 * Predicate that chooses which detail types to keep for one entry of a map of daily detail data
 * keyed by Int, judged by the selected tab and the entry's own health values.
 */
package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDailyDetailData
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartType
import com.weldetra.android.baby.ui.newpatternchart.chartui.allTab
import com.weldetra.android.baby.ui.newpatternchart.chartui.healthTypes

/**
 * Filter checking if data type is needed in the daily detail data
 * @param entry an entry of daily detail data map
 */
class RearrangeDetailDataFilter(
  private val model: NewPatternChartViewModel,
  private val entry: Map.Entry<Int, PatternChartDailyDetailData>,
) : Function1<PatternChartType, Boolean> {
  override fun invoke(type: PatternChartType): Boolean {
    return if (model.getSelectedTab() == allTab) {
      val filteredTypes = entry.value.details.filter {
        it.first in healthTypes
      }
      // This is true when every health detail in the entry is "-", and also when the entry has no
      // health details at all.
      val healthDataIsNull = filteredTypes.all { it.second == "-" }

      // A type passes when any tab in tabList selects it; an empty tabList falls back to allTab.
      val tabListChecker = if (model.tabList.isNotEmpty()) {
        model.tabList.any { tab -> tab.selector(type) }
      } else allTab.selector(type)

      // Health types are dropped when the entry has no real health value; other types depend only
      // on the tab check.
      tabListChecker && !(healthDataIsNull && type in healthTypes)
    } else {
      // Outside the all tab, only the selected tab's selector decides, and health values are not
      // checked.
      model.getSelectedTab().selector(type)
    }
  }
}
