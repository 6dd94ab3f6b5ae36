package com.weldetra.android.baby.ui.dailyLog.teething

import android.content.DialogInterface
import android.content.Intent
import com.weldetra.android.baby.ui.profile.AccountSettingsActivity
import com.weldetra.android.trion.utils.RXUtils

/**
 * action 0 requests the PDF export, and any other value opens account settings. The clicked button
 * index is never read.
 */
class TeethingSummaryClickListener(
    private val activity: TeethingSummaryActivity,
    private val action: Int
) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    with(activity) {
      when (action) {

        // Request the PDF export
        0 -> {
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
