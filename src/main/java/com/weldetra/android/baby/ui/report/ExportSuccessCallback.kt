/*
 * Runs after an export request succeeds. It passes the export-success string and Toast.LENGTH_LONG
 * to the activity's postPairOnUiThread, then finishes the activity, so the response body itself is
 * never read.
 */
package com.weldetra.android.baby.ui.report

import android.widget.Toast

import com.weldetra.android.baby.R
import com.weldetra.android.trion.rest.JsonDataResponse

class ExportSuccessCallback(private val activity: ReportOptionActivity)
  : (JsonDataResponse<*>) -> Unit {
  override fun invoke(dataResponse: JsonDataResponse<*>) {
    activity.postPairOnUiThread(
        R.string.export_success, Toast.LENGTH_LONG
    )
    activity.finish()
  }

}
