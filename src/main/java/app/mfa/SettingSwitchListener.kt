/*
 * Handles check changes for a switch on a BaseFragment, chosen by kind; the mapping is the reverse
 * of PersonalizationSwitchListener. With kind 0 the fragment must be an IBASettingFragment and the
 * ads-personalization switch is handled. With any other value it must be an MFASettingFragment and
 * the MFA switch is handled. Each branch casts and uses binding!!, so the listener must fire only
 * while the fragment's view binding exists.
 */
package app.mfa

import android.widget.CompoundButton
import com.weldetra.android.prime.mfa.ui.MFAIntroDialog
import com.weldetra.android.prime.ui.widget.IBASettingFragment
import com.weldetra.android.prime.ui.widget.MFASettingFragment
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.log.Blaster
import com.google.android.material.snackbar.Snackbar
import timber.log.Timber
import ui.clicks.ViewClickDispatcher

class SettingSwitchListener(val fragment: BaseFragment, val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    when (kind) {
      0 -> {
        // A kind that does not match the fragment's real type throws ClassCastException here or at
        // the MFA cast below.
        val ibaFragment = fragment as IBASettingFragment
        Timber.d("onIBASwitchChanged $isChecked")
        if (ibaFragment.viewModel.adOptOut.value == true && isChecked) {
          // The device-level opt-out wins; point the user to the settings instead.
          val snackbar = Snackbar.make(
              ibaFragment.binding!!.personalizeSwitch,
              "You have set \"Opt out of Ads Personalization\" in device settings. Turn it off first.",
              Snackbar.LENGTH_SHORT
          )
          snackbar.setAction("GO", ViewClickDispatcher(ibaFragment, 7))
          snackbar.show()
          ibaFragment.binding!!.personalizeSwitch.isChecked = false
        } else {
          ibaFragment.viewModel.setIbaEnabled(isChecked)
        }
      }
      else -> {
        val mfaFragment = fragment as MFASettingFragment
        // Turning MFA on only opens the intro dialog; the switch goes back to the stored
        // preference, so it stays off until something outside this listener enables MFA.
        if (isChecked && !mfaFragment.mfaPrefs.isMfaEnabled) {
          Blaster.logEvent("button_click_mfa_switch", "page_source", "account_setting", "switch_on", "1")
          MFAIntroDialog().show(mfaFragment.parentFragmentManager, "mfa intro")
          val binding = mfaFragment.binding!!
          binding.mfaSwitch.isChecked = mfaFragment.mfaPrefs.isMfaEnabled
          return
        }
        // The log event is sent only when a switch change actually disables MFA that is on, so a
        // re-entry caused by the reset above logs nothing.
        if (!isChecked && mfaFragment.mfaPrefs.isMfaEnabled) {
          Blaster.logEvent("button_click_mfa_switch", "page_source", "account_setting", "switch_on", "0")
          mfaFragment.disableMfa()
        }
      }
    }
  }
}
