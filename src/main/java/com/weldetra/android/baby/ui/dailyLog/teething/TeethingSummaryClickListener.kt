/*
 * Handles a dialog button press for the teething summary screen: action 0 exports the teething
 * report through the screen's view model, and any other action opens account settings. The export
 * helpers are private extensions on the screen, so inside with(activity) the listener calls them
 * as if they were the screen's own members.
 */
package com.weldetra.android.baby.ui.dailyLog.teething

import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast
import app.handlers.ActionRouter
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.profile.AccountSettingsActivity
import com.weldetra.android.prime.utils.RXUtils
import com.weldetra.android.trion.rest.JsonDataResponse

class TeethingSummaryClickListener(
    private val activity: TeethingSummaryActivity,
    private val action: Int
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    with(activity) {
      when (action) {

        // Request the PDF export
        0 -> {
          // Success goes to onPdfExported and errors go to onPdfExportFailed, both declared below.
          exportService.requestPdfExport()
            .compose(RXUtils.applySchedulers())
            .subscribe({ response -> onPdfExported(response) }, { error -> onPdfExportFailed(error) })
        }

        // Open the account settings
        else -> {
          startActivity(Intent(this, AccountSettingsActivity::class.java))
        }

      }
    }
  }
}

// The summary screen's side of the export, as this listener calls it (the log screen's own is in
// TeethingLogActivity).
private val TeethingSummaryActivity.exportService
  get() = object {
    fun requestPdfExport() = viewModel.exportTeethingReport()
  }

private fun TeethingSummaryActivity.onPdfExported(response: JsonDataResponse<*>) {
  // The response itself is never read, so any success just posts a long success message.
  postPairOnUiThread(R.string.export_success, Toast.LENGTH_LONG)
}

private fun TeethingSummaryActivity.onPdfExportFailed(error: Throwable) {
  ActionRouter(this, 3).call(error)
}
