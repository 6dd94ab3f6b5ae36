/*
 * Serves as one Observer for two kinds of LiveData, picked by mode. Mode 0 takes a Baby. When the
 * baby is new or has a different babyId, it stores the baby and loads the announcement on the
 * first load only. It then refreshes babyInfoManager, sends a start intent to TimerService for
 * each timer saved as RUN, and calls checkRedDot. Any other mode takes a List<WeeklyReportModel>,
 * counts the unread and update flags for the current baby, and posts that count to badgeCount.
 */
package com.weldetra.android.baby.ui.newhome

import androidx.lifecycle.Observer

import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.pref.ForecastPrefs
import com.weldetra.android.baby.service.TimerRecordsManager
import com.weldetra.android.baby.service.TimerService
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.TimerState
import com.weldetra.android.baby.ui.report.WeeklyReportModel
import app.rx.RxCalls
import app.service.timer.IndexedFunctionAction
import app.handlers.ActionRouter

import rx.Observable

import timber.log.Timber

class HomeTabChangeObserver constructor(private val viewModel: HomeTabViewModel, private val mode: Int) : Observer<Any?> {
  override fun onChanged(it: Any?) {
    when (mode) {
      0 -> {
        // The cast is unchecked, so in mode 0 the observed source must emit Baby or null; any
        // other type throws ClassCastException.
        val baby = it as Baby?
        if (baby != null) {
          val oldBaby = viewModel.baby
          // If the same babyId is emitted again, nothing happens, so timers are not restarted and
          // checkRedDot is not called on every refresh of one baby.
          if (oldBaby == null || baby.babyId != oldBaby.babyId) {
            viewModel.baby = baby
            val isLoaded = viewModel.isLoaded
            val localUserPref = viewModel.localUserPref
            // isLoaded is set before the request and is not reset here, so the announcement loads
            // once per view model.
            if (!isLoaded) {
              viewModel.isLoaded = true
              // one day after the announcement was last closed
              val timeAnnouncementClosed = localUserPref.getLong2("com.weldetra.android.last_time_close_announcement", 0) + 86400000
              val loadAnnouncement = viewModel.userApi.loadAnnouncement()
              (RxCalls.rxCall(loadAnnouncement, loadAnnouncement) as Observable<*>).j(IndexedFunctionAction(AnnouncementLoader(viewModel, timeAnnouncementClosed), 15),
                  ActionRouter(viewModel, 8))
            }
            // This reads back the baby assigned just above.
            val viewModel2 = viewModel.baby
            if (viewModel2 != null) {
              viewModel.babyInfoManager.updateBaby(viewModel2.babyId)
            }
            val babyId = baby.babyId
            try {
              // Sleep, breast and tummy states are read per babyId, but the pump state is read
              // without one. Each timer found in RUN gets a start intent for this baby.
              val sleepCurrentTimerState = localUserPref.getSleepTimerState(babyId)
              val runTimer = TimerState.RUN
              val app = viewModel.app
              if (sleepCurrentTimerState == runTimer) {
                TimerService.createIntent(app, babyId, "com.weldetra.android.baby.action.start", TimerRecordsManager.RecordType.SLEEP).let {
                  app.startService(
                      it
                  )
                }
              }
              if (localUserPref.pumpTimerState == runTimer) {
                TimerService.createIntent(app, babyId, "com.weldetra.android.baby.action.start", TimerRecordsManager.RecordType.PUMP).let {
                  app.startService(
                      it
                  )
                }
              }
              if (localUserPref.getBreastTimerState(babyId) == runTimer) {
                TimerService.createIntent(app, babyId, "com.weldetra.android.baby.action.start", TimerRecordsManager.RecordType.BREAST).let {
                  app.startService(
                      it
                  )
                }
              }
              if (localUserPref.getTummyTimerState(babyId) == runTimer) {
                TimerService.createIntent(app, babyId, "com.weldetra.android.baby.action.start", TimerRecordsManager.RecordType.TUMMY).let {
                  app.startService(
                      it
                  )
                }
              }
            } catch (e: IllegalStateException) {
              // An IllegalStateException from a read or from startService is only logged. Timer
              // checks after the failing one in this block are skipped, but checkRedDot still
              // runs.
              Timber.d(e.toString())
            }
            viewModel.checkRedDot()
          }
        }
      }
      else -> {
        // This cast is also unchecked. A null list, or no current baby, posts nothing, so the
        // previous badge value stays.
        val list = it as List<WeeklyReportModel>?
        val viewModel3 = viewModel.baby
        if (viewModel3 != null && list != null) {
          var hasInsightsUpdate = false
          val hasReports = list.isNotEmpty()
          var isLoadWeeklyReport = false
          val basePrefs: BasePrefs = viewModel.localPrefs
          // If the "analysis_weekly_report" flag is true (the default), any non-empty list counts.
          // Otherwise the list counts only when some report isNew. For example, 3 reports with the
          // flag false and one isNew add 1.
          if (hasReports) {
            val weeklyReportNew = basePrefs.getBoolean2("analysis_weekly_report", true)
            isLoadWeeklyReport = true
            if (!weeklyReportNew) {
              val xsAdapter = ArrayList<WeeklyReportModel>()
              val iterator = list.iterator()
              while (iterator.hasNext()) {
                val report = iterator.next()
                if (report.isNew) {
                  xsAdapter.add(report)
                }
              }
              isLoadWeeklyReport = xsAdapter.isNotEmpty()
            }
          }
          // Each true flag adds exactly one, so the badge ranges from 0 to 9. For example, if only
          // the pattern chart is unread and a forecast update exists, the badge is 2.
          var countRedDot = 0
          val babyId = viewModel3.babyId
          val localUserPref = viewModel.localUserPref
          val getPatternChartUnread = localUserPref.getBoolean2(LocalUserPref.formatKey("pattern_chart_unread_baby_%s", babyId), false)
          val getFeedingAnalysisUpdated = localUserPref.getBoolean2("feeding_analysis_updated" + viewModel3.babyId, false)
          // Whether a forecast update counts depends on the premium access check.
          val getForecastUpdate = ForecastPrefs(viewModel.app).hasForecastUpdate(viewModel3.babyId, PremiumFeatureManager.hasPremiumAccess(viewModel.premiumManager))
          if (viewModel.insightsPrefs.unreadCount() > 0) {
            hasInsightsUpdate = true
          }
          val getJourneyEntryNew = basePrefs.getBoolean2("new_label", false)
          val getDashboardUnreadActivity = localUserPref.getDashboardUnreadActivity(viewModel3.babyId)
          val getDashboardUnreadSolids = localUserPref.getDashboardUnreadSolids(viewModel3.babyId)
          // Any unread weight, height or head-circumference chart adds a single point, not one per
          // chart.
          val hasVitalsUpdate = (localUserPref.getBoolean2(LocalUserPref.formatKey("weight_chart_unread_baby_%s", viewModel3.babyId), false) || localUserPref.getBoolean2(LocalUserPref.formatKey("height_chart_unread_baby_%s", viewModel3.babyId), false) || localUserPref.getBoolean2(LocalUserPref.formatKey("head_circ_chart_unread_baby_%s", viewModel3.babyId), false))
          if (getPatternChartUnread) {
            countRedDot = 1
          }
          if (getFeedingAnalysisUpdated) {
            countRedDot++
          }
          if (getForecastUpdate) {
            countRedDot++
          }
          if (hasInsightsUpdate) {
            countRedDot++
          }
          if (getJourneyEntryNew) {
            countRedDot++
          }
          if (getDashboardUnreadActivity) {
            countRedDot++
          }
          if (getDashboardUnreadSolids) {
            countRedDot++
          }
          if (hasVitalsUpdate) {
            countRedDot++
          }
          if (isLoadWeeklyReport) {
            countRedDot++
          }
          // postValue lets this run off the main thread, and it also posts 0, which clears a
          // previous badge.
          viewModel.badgeCount.postValue(countRedDot)
        }
      }
    }
  }
}
