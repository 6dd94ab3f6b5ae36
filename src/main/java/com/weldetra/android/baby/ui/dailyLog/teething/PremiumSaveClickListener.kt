/*
 * Guards the premium save button: the save runs only when at least one tooth is selected and
 * selectedDateLabel is non-empty, and otherwise the teething hint is posted. Before activity.save
 * it shows the spinner, blocks window touches and hides the keyboard, and the activity's
 * onChangesApplied or onBabyIdChanged lift that block. The click event is emitted either way.
 */
package com.weldetra.android.baby.ui.dailyLog.teething

import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.weldetra.android.baby.R
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.log.Blaster

class PremiumSaveClickListener(
  private val activity: TeethingLogActivity
) : OnSingleClickListener() {
  override fun onSingleClick(v: View?) {
    if (activity.viewModel.excludedTeethIds.isNotEmpty()) {
      if (!activity.viewModel.selectedDateLabel.isNullOrEmpty()) {
        activity.binding.premiumLayout.loadingProgress.visibility = View.VISIBLE
        activity.window.addFlags(
          WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        KeyboardUtils.hideKeyboard(activity)
        activity.save()
      } else {
        activity.postPairOnUiThread(R.string.teething_log_hint, Toast.LENGTH_SHORT)
      }
    } else {
      activity.postPairOnUiThread(R.string.teething_log_hint, Toast.LENGTH_SHORT)
    }

    Blaster.emit(
      "button_click_teething_save", "page_source", activity.pageSource
    )
  }
}
