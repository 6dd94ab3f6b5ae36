/*
 * Runs the monthly computation on the IO dispatcher, then sets resultData on the caller's context,
 * which LiveData requires be main.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.analysis

import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MonthlyAnalysisViewModel.load(firstDay: SimpleDate, lastDay: SimpleDate) {
  val result = withContext(Dispatchers.IO) {
    computeMonthlyResult(firstDay, lastDay)
  }
  resultData.value = result
}
