/*
 * Runs one of three steps on a dialog button press for the teething log screen: it starts a PDF
 * export, opens account settings, or hides the keyboard and leaves.
 */
package com.weldetra.android.baby.ui.dailyLog.teething

import android.content.DialogInterface
import android.content.Intent
import com.weldetra.android.baby.ui.profile.AccountSettingsActivity
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.prime.utils.RXUtils

class TeethingLogClickListener(private val activity: TeethingLogActivity,
                               private val action: Int) : DialogInterface.OnClickListener {
  /**
   * Both dialog and which are ignored, and action alone picks the step: 0 exports, 1 opens
   * settings, and any other value, such as 2 or -1, closes the screen.
   */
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
        1 -> {
          startActivity(Intent(this, AccountSettingsActivity::class.java))
        }

        // Hide the keyboard and close the screen
        else -> {
          KeyboardUtils.dismiss(this@with)
          finish()
        }

      }
    }
  }
}
