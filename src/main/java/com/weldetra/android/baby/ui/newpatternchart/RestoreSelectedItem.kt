/*
 * After a column is rebuilt, this points selectedItem at the matching item in the new column and
 * fetches that item's detail. Log items are searched only among logItems and duration items only
 * among durationItems. Other item types find no match.
 */
package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartColumn
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDuration
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartLogItem

internal fun NewPatternChartViewModel.restoreSelectedItem(
  restoreSelectedItem: Boolean,
  column: PatternChartColumn
) {
  // Nothing happens unless restoring was requested and an item is selected.
  if (restoreSelectedItem && selectedItem != null) {
    // find the item in the reloaded column whose log has the same uuid as the selected one
    var targetItem: PatternChartItem? = null
    selectedItem?.let {
      if (it is PatternChartLogItem) {
        for (item in column.logItems) {
          if (item is PatternChartLogItem && item.originalLog.uuid == (selectedItem as PatternChartLogItem).originalLog.uuid) {
            targetItem = item
            break
          }
        }
      } else if (it is PatternChartDuration) {
        for (item in column.durationItems) {
          if (item.originalLog.uuid == (selectedItem as PatternChartDuration).originalLog.uuid) {
            targetItem = item
            break
          }
        }
      }
    }
    // With no match, selectedItem keeps the old object and no detail is requested.
    targetItem?.let {
      selectedItem = it
      getItemDetail(it)
    }
  }
}
