/*
 * Handles check changes for two switches on PersonalizationConfigFragment, chosen by kind: 0
 * drives the MFA switch, and any other value drives the ads-personalization (IBA) switch. Turning
 * MFA on does not change the preference here; it opens the intro dialog and puts the switch back,
 * while turning it off calls disableMfa. The IBA path passes the new state to the view model
 * unless the device-level ad opt-out is set.
 */
package app.mfa

import android.widget.CompoundButton
import com.weldetra.android.prime.mfa.ui.MFAIntroDialog
import com.weldetra.android.prime.ui.widget.PersonalizationConfigFragment
import com.weldetra.log.Blaster
import com.google.android.material.snackbar.Snackbar
import timber.log.Timber
import ui.clicks.ViewClickDispatcher

class PersonalizationSwitchListener(val fragment: PersonalizationConfigFragment,
                                    val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    when (kind) {
      0 -> {
        if (isChecked && !fragment.mfaPrefs.isMfaEnabled) {
          Blaster.logEvent("button_click_mfa_switch", "page_source", "account_setting", "switch_on", "1")
          MFAIntroDialog().show(fragment.parentFragmentManager, "mfa intro")
          val binding = fragment.binding
          // Puts the switch back to the stored state, which is off here because MFA is not
          // enabled; if that runs this listener again with false, the second check sees MFA
          // disabled and does nothing.
          binding.mfaSwitch.isChecked = fragment.mfaPrefs.isMfaEnabled
          return
        }
        if (!isChecked && fragment.mfaPrefs.isMfaEnabled) {
          Blaster.logEvent("button_click_mfa_switch", "page_source", "account_setting", "switch_on", "0")
          fragment.disableMfa()
        }
      }
      else -> {
        Timber.d("onIBASwitchChanged $isChecked")
        // A null opt-out value counts as not opted out, so the change goes through to
        // setIbaEnabled.
        if (fragment.viewModel.adOptOut.value == true && isChecked) {
          // The device-level opt-out wins; point the user to the settings instead.
          val snackbar = Snackbar.make(
              fragment.binding.personalizeSwitch,
              "You have set \"Opt out of Ads Personalization\" in device settings. Turn it off first.",
              Snackbar.LENGTH_SHORT
          )
          snackbar.setAction("GO", ViewClickDispatcher(fragment, 8))
          snackbar.show()
          fragment.binding.personalizeSwitch.isChecked = false
        } else {
          fragment.viewModel.setIbaEnabled(isChecked)
        }
      }
    }
  }
}
