/*
 * Switch handler for three account settings chosen by mode: 0 the MFA toggle, 1 the IBA toggle,
 * and any other mode the app badge preference.
 */
package app.profile.listeners

import android.widget.CompoundButton
import com.weldetra.android.baby.ui.profile.AccountSettingsActivity
import com.weldetra.android.baby.ui.profile.NewPersonalizationConfigFragment
import com.weldetra.android.prime.mfa.ui.MFAIntroDialog
import com.weldetra.android.trion.utils.TouchwizUtil
import com.weldetra.log.Blaster
import com.google.android.material.snackbar.Snackbar
import timber.log.Timber

class SettingsSwitchListener(private val target: Any, private val mode: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> {
                val f = target as NewPersonalizationConfigFragment
                // Turning on without MFA set up logs the click and shows the intro dialog instead
                // of enabling it; turning on when already enabled does nothing.
                if (isChecked && !f.mfaPrefs.isMfaEnabled) {
                    Blaster.logEvent("button_click_mfa_switch", "page_source", "account_setting", "switch_on", "1")
                    MFAIntroDialog().show(f.parentFragmentManager, "mfa intro")
                    // The switch only stays on once MFA has actually been set up
                    f.binding!!.mfaSettings.toggle.setChecked(f.mfaPrefs.isMfaEnabled)
                } else {
                    // If the reset above re-enters this listener with isChecked false, this test
                    // fails because MFA is still off, so turnOffMfa is not called.
                    if (!isChecked && f.mfaPrefs.isMfaEnabled) {
                        Blaster.logEvent("button_click_mfa_switch", "page_source", "account_setting", "switch_on", "0")
                        f.turnOffMfa()
                    }
                }
            }
            1 -> {
                val fragment = target as NewPersonalizationConfigFragment
                Timber.d("onIBASwitchChanged $isChecked")
                // A null live value counts as not disabled, so the user's change goes through.
                if (fragment.privacyManager.ibaDisabledByGoogleLive.value == true && isChecked) {
                    val s = Snackbar.make(
                        fragment.binding!!.ibaSettings.toggle,
                        "You have set \"Opt out of Ads Personalization\" in device settings. Turn it off first.",
                        Snackbar.LENGTH_SHORT
                    )
                    s.setAction("GO", PersonalizationClickListener(fragment, 1))
                    s.show()
                    // Forcing the switch off keeps it consistent with the device opt-out; the GO
                    // action opens the device ads settings through PersonalizationClickListener
                    // mode 1.
                    fragment.binding!!.ibaSettings.toggle.setChecked(false)
                } else fragment.privacyManager.userChangeIBA(isChecked)
            }
            else -> {
                val scope = target as AccountSettingsActivity
                // The preference defaults to true and is written only when it differs; turning
                // badges off also clears the count to 0.
                if (isChecked != scope.localUserPref.getBoolean("baby:showAppBadgeV2", true)) {
                    scope.localUserPref.putBoolean("baby:showAppBadgeV2", isChecked)
                    if (!isChecked) TouchwizUtil.setBadgeCount(0, scope)
                }
            }
        }
    }
}
