/*
 * Reads the baby's quick logs for today through the model's page loader and baby reader. It runs
 * synchronously, so the cache-first caller moves it onto the IO dispatcher.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.trion.data.SimpleDate

class LoadQuickLogsLambda(
  private val baby: Baby,
  private val model: TimeLineTabViewModel
) {
  fun run(): QuickLogDataHelper.QuickLogs? {
    val selectedDate = SimpleDate.getToday()
    return QuickLogDataHelper.loadQuickLogs(baby.id, selectedDate, model.pageLoader, model.babyReader)
  }
}
