/*
 * Flips the checked state of one report option view on each click. Every mode, whether 0, 1 or any
 * other, does the same toggle.
 */
package app.report

import android.view.View
import com.weldetra.android.baby.ui.report.ReportOptionActivity

class ReportOptionClickListener(
  val optionView: ReportOptionActivity.ReportOptionView,
  private val mode: Int
) : View.OnClickListener {

  override fun onClick(view: View?) {
    when(mode) {
      0 -> {
        optionView.setCheck(!optionView.checked)
      }
      1 -> {
        optionView.setCheck(!optionView.checked)
      }
      else -> {
        optionView.setCheck(!optionView.checked)
      }
    }
  }
}
