package com.weldetra.android.swerve

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.billing2.IapAccountHoldClickListener
import com.weldetra.android.baby.R
import com.weldetra.android.freeway.premium.prefs.UserPlanPrefs
import com.weldetra.android.swerve.rest.IapApi
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * Tells the user that the store holds the premium subscription because its renewal payment failed:
 * "update" opens the store's subscriptions page, the close button just leaves.
 */
class IapAccountHoldActivity : BaseActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_iap_account_hold)
    findViewById<View>(R.id.retryPaymentButton).setOnClickListener(IapAccountHoldClickListener(this, 0))
    findViewById<View>(R.id.imageView).setOnClickListener(IapAccountHoldClickListener(this, 1))
  }

  companion object {
    /**
     * Asks the server for the user's plans; while a subscription is on hold they carry how often
     * (seconds) to show this screen again, and the screen opens when that time has passed.
     */
    @JvmStatic
    fun checkAccountHold(iapApi: IapApi, activity: BaseActivity) {
      val prefs = UserPlanPrefs(activity)
      BaseActivity.bindUntilEvent(activity, ActivityLifeCycleEvent.DESTROY, iapApi.fetchUserPlans())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .filter { it.rc == 0 && it.data != null }
        .subscribe({
          prefs.putLong(it.data.accountHoldReshowDuration, "account_hold_reshow_duration")
          showIfDue(activity, prefs)
        }, { Timber.e(it) })
    }

    /** Opens the screen, while the activity is resumed, once the reshow interval has passed. */
    private fun showIfDue(activity: BaseActivity, prefs: UserPlanPrefs) {
      if (!activity.resumed) return
      val interval = prefs.getLong2("account_hold_reshow_duration", 0L)
      val now = System.currentTimeMillis() / 1000
      if (interval > 0 && now > prefs.getLong2("account_hold_shown_time", 0L) + interval) {
        prefs.putLong(now, "account_hold_shown_time")
        activity.startActivity(Intent(activity, IapAccountHoldActivity::class.java))
      }
    }
  }
}
