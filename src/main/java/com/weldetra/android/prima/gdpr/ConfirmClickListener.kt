/*
 * Handles clicks on the GDPR screen's two buttons. CLOSE ends the whole task. Any other action
 * sends the acceptance request, but only while the activity's acceptEnabled flag is true, and
 * passes the reply to GDPRActivity.acceptGdprResult.
 */
package com.weldetra.android.prima.gdpr

import android.view.View
import com.weldetra.android.baby.util.CommonHelpers
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonResponse
import rx.Observable
import timber.log.Timber

class ConfirmClickListener(
  private val activity: GDPRActivity,
  private val action: Int
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (action) {
      CLOSE -> activity.finishAndRemoveTask()
      else -> {
        // While acceptEnabled is false, a click on accept does nothing and gives the user no
        // feedback.
        if (activity.acceptEnabled) {
          val observable = activity.gdprApi.acceptGDPR()
          @Suppress("UNCHECKED_CAST")
          val scheduled = CommonHelpers.ioToMain(observable, observable) as Observable<JsonResponse>
          // The request is dropped once the activity pauses
          BaseActivity.bindUntilEvent(activity, ActivityLifeCycleEvent.PAUSE, scheduled)
            .subscribe(activity.acceptGdprResult(activity), { Timber.e(it) })
        }
      }
    }
  }

  companion object {
    const val CLOSE = 0
    const val ACCEPT = 1
  }
}
