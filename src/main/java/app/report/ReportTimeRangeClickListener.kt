/*
 * Handles the buttons of the report time-range dialog. Mode 0 just dismisses it. Any other mode
 * logs a save event tagged with the page source and then dismisses.
 */
package app.report

import android.view.View
import com.weldetra.android.baby.ui.report.ReportTimeRangeSelect
import com.weldetra.log.Blaster

class ReportTimeRangeClickListener(
  private val select: ReportTimeRangeSelect,
  private val mode: Int
) : View.OnClickListener {

  override fun onClick(view: View?) {
    when(mode) {
      0 -> {
        select.dismiss()
      }
      else -> {
        // Falls back to an empty source when the arguments or the key are missing, so the log call
        // always gets a string.
        val source = select.arguments?.getString("key.page_source") ?: ""
        Blaster.logWithParams(
          "button_click_export_report_select_timerange_save",
          "page_source",
          source
        )
        select.dismiss()
      }
    }
  }
}
