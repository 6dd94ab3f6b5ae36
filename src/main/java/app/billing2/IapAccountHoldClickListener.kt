/*
 * Handles the two buttons of the account-hold screen. Mode 0 opens the store's subscription page
 * and logs an update click; any other mode logs a close click. Both modes then finish the
 * activity.
 */
package app.billing2

import android.content.Intent
import android.net.Uri
import android.view.View
import com.weldetra.android.swerve.IapAccountHoldActivity
import com.weldetra.log.Blaster

class IapAccountHoldClickListener(
  private val activity: IapAccountHoldActivity,
  private val mode: Int
) : View.OnClickListener {

  override fun onClick(view: View?) {
    when(mode) {
      0 -> {
        // ACTION_VIEW with a web URI lets the system pick the app that opens the subscriptions
        // page.
        activity.startActivity(
          Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/account/subscriptions")
          )
        )

        Blaster.logEvent("button_click_home_premium_renewal_failed_update", null)

        activity.finish();
      }
      else -> {
        Blaster.logEvent("button_click_home_premium_renewal_failed_close", null)

        activity.finish();
      }
    }
  }
}
