/*
 * Watches the current baby for ChooseOrAddBabyActivity and hides the progress indicator on every
 * change. A null baby leaves it registered. The first non-null baby makes it unregister itself,
 * set RESULT_OK and finish the activity.
 */
package com.weldetra.android.baby.ui.landing

import android.app.Activity

import androidx.lifecycle.Observer

import com.weldetra.android.baby.storage.db.Baby

class ChooseOrAddBabyActivityOneTimeObserver(val activity: ChooseOrAddBabyActivity) :
    Observer<Baby?> {

  override fun onChanged(baby: Baby?) {
    activity.dismissProgress()
    if (baby != null) {
      activity.babyInfoDataManager.currentBabyView.removeObserver(this)
      activity.setResult(Activity.RESULT_OK)
      activity.finish()
    }
  }

}
