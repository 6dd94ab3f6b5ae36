/*
 * Counts how many core tabs have a latest log time later than the model's startDate, after
 * converting startDate from milliseconds to epoch seconds.
 */
package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.baby.ui.newpatternchart.chartui.coreTabs

class LoggedTypesCounter(private val model: NewPatternChartViewModel) {
  fun count(): Int {
    val latestLogTimesOfTheDay = coreTabs.map {
      model.getLatestLogTime(tabType = it)
    }
    return latestLogTimesOfTheDay.count {
      it > model.startDate.toEpochSecondsFromMillis()
    }
  }
}
