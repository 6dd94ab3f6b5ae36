/*
 * Invoked with a PDF export response, it ignores the response and posts the export-success string
 * with Toast.LENGTH_LONG through the activity's postPairOnUiThread.
 */
package com.weldetra.android.baby.ui.dailyLog.teething

import android.widget.Toast
import com.weldetra.android.baby.R
import com.weldetra.android.trion.rest.JsonDataResponse

class ExportSuccessCallback(
  private val activity: TeethingLogActivity
) : Function1<JsonDataResponse<*>, Unit> {

  override fun invoke(data: JsonDataResponse<*>) {
    activity.postPairOnUiThread(R.string.export_success, Toast.LENGTH_LONG)
  }

}
