/*
 * Bundles unrelated callbacks in one class; the integer kind picks a case, and target and payload
 * are cast to the types that case needs. Rx calls bind a chat source to a fragment, forward a
 * premium task error, or reopen the account-hold screen. Date picks update a tummy tracker
 * chronometer or a teething log. The class also reschedules an upload and reports a processed
 * seek. A kind that doesn't match the passed types makes a cast throw ClassCastException.
 */
package app.callbacks

import android.content.Intent
import com.weldetra.android.baby.databinding.ActivityTeethingLogPremiumBinding
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.TummyActTrackerFragment
import com.weldetra.android.baby.ui.dailyLog.teething.TeethingLogActivity
import com.weldetra.android.baby.ui.widget.MaterialDatePicker
import com.weldetra.android.baby.ui.widget.MaterialTimePicker
import com.weldetra.android.blurr.chat.utils.ChatLifecycleManager
import com.weldetra.android.chat.AuthenticationHandler
import com.weldetra.android.freeway.modules.GLRNStoreKitModule
import com.weldetra.android.freeway.premium.prefs.UserPlanPrefs
import com.weldetra.android.swerve.IapAccountHoldActivity
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.base.FragmentLifeCycleEvent
import com.weldetra.android.trion.data.SimpleDate
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import app.player.events.MultiEvent
import rx.functions.Action1
import timber.log.Timber

class MultiTaskCallback(val kind: Int, val target: Any, val payload: Any) :
  Action1<Any?>,
  SynchronizationGuard.CriticalSection<Any?>,
  ListenerSet.Event<Any?>,
  MaterialDatePicker.OnDateSetListener {
  override fun call(t: Any?) {
    if (kind == 0) {
      val chatLifecycleManager = target as ChatLifecycleManager
      val it = payload as BaseFragment
      Timber.d("Firebase user id${AuthenticationHandler.getFirebaseUserId()}")
      // The subscription stays bound only until the fragment reaches DESTORY_VIEW, so it ends
      // together with the fragment's view.
      BaseFragment.bindUntilEvent(it, FragmentLifeCycleEvent.DESTORY_VIEW, chatLifecycleManager.source.observe()).subscribe(MultiEvent(22),MultiEvent(23))
    } else if (kind == 1) {
      val _this = target as GLRNStoreKitModule
      val premiumTask = payload as GLRNStoreKitModule.PremiumTask
      // In this case the callback must receive a Throwable; any other argument fails the cast.
      val throwable = t as Throwable
      GLRNStoreKitModule.handleTaskError(_this, premiumTask, throwable)
    } else {
      val activity = target as BaseActivity
      val userPrefs = payload as UserPlanPrefs
      if (activity.resumed) {
        val intervalNextShow = userPrefs.getLong2("account_hold_reshow_duration", 0L)
        val lastShownTime = userPrefs.getLong2("account_hold_shown_time", 0L)
        val now = System.currentTimeMillis() / 1000
        // Times are in seconds, and a zero interval turns the screen off. Example: interval 86400
        // and last shown 1000 give a limit of 87400, so now 87401 opens the screen and now 87400
        // does not.
        if (intervalNextShow > 0 && now > lastShownTime + intervalNextShow) {
          // The time is stored before the launch, so the next check waits a full interval again.
          userPrefs.putLong(System.currentTimeMillis() / 1000, "account_hold_shown_time")
          activity.startActivity(Intent(activity, IapAccountHoldActivity::class.java))
        }
      }
    }
  }

  /**
   * kind carries the current attempt number here, so kind 2 schedules attempt 3 on the uploader's
   * work scheduler.
   */
  override fun execute(): Any? {
    val _this = target as Uploader
    val transportContext = payload as TransportContext
    val attemptNumber = kind
    // The uploader's work scheduler has no public accessor.
    (Uploader::class.java.getDeclaredField("workScheduler").apply { isAccessible = true }.get(_this) as WorkScheduler)
        .schedule(transportContext, attemptNumber + 1)
    return null
  }

  override fun onDateSet(date: SimpleDate?) {
    if (kind == 0) {
      val _this = target as TummyActTrackerFragment
      val timePicker = payload as MaterialTimePicker
      // The picked date is merged with the time picker's time, and the chronometer base is shifted
      // to that moment.
      val calendar = timePicker.combineWithTime(date)
      _this.shiftChronometerBase(calendar)
    } else {
      val _this = target as TeethingLogActivity
      val binding = payload as ActivityTeethingLogPremiumBinding
      _this.viewModel.selectedDateLabel = date?.toString()
      binding.teethPicker.setToothOrders(_this.viewModel.buildTeethIndexMap())
    }
  }

  override fun invoke(t: Any) {
    (t as AnalyticsListener).onSeekProcessed(target as AnalyticsListener.EventTime)
  }
}
