/*
 * Loads the month, week and today labels from string resources once at construction and keeps the
 * chart type, context and LocalPrefs for other code to read.
 */
package com.weldetra.android.baby.ui.chart

import android.content.Context
import com.weldetra.android.baby.R
import com.weldetra.android.baby.pref.LocalPrefs

/**
 * Static strings and string resource binding
 */
class GrowthChartViewStringProvider(val chartType: Int, val context: Context, val localPrefs: LocalPrefs) {


  val monthLabel: String = context.getString(R.string.growth_chart_month)
  val weekLabel: String = context.resources.getString(R.string.growth_chart_week)
  val todayLabel: String = context.getString(R.string.today)


}
