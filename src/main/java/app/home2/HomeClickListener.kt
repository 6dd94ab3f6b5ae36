/*
 * Click handler for the home screen whose mode picks the action: mode 0 opens the fragment's
 * add-log menu, and any other mode opens the analysis screen and logs the click.
 */
package app.home2

import android.view.View
import com.weldetra.android.baby.ui.newhome.NewHomeFragment
import com.weldetra.android.baby.ui.newhome.tabs.AnalysisActivity
import com.weldetra.log.Blaster

class HomeClickListener(val fragment: NewHomeFragment, val mode: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    when (mode) {
      0 -> {
        fragment.openAddLogMenu()
      }
      else -> {
        fragment.startActivity(
            AnalysisActivity.createIntent(fragment.requireContext(), "home_analysis_button"))
        Blaster.logEvent("button_click_home_analysis_button", null)
      }
    }
  }


}
