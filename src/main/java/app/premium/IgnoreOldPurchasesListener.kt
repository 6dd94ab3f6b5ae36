/*
 * Saves a switch's checked state under the ignore-old-purchases debug key in the status object's
 * prefs each time it changes.
 */
package app.premium

import android.widget.CompoundButton
import com.weldetra.android.freeway.premium.DebugPremiumStatus

class IgnoreOldPurchasesListener(
    val status: DebugPremiumStatus
) : CompoundButton.OnCheckedChangeListener {

  override fun onCheckedChanged(
      buttonView: CompoundButton,
      isChecked: Boolean
  ) {
    status.prefs.putBoolean("debug_key_ignore_old_purchases", isChecked)
  }
}
