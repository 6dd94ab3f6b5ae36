package com.weldetra.android.prime.mfa.prefs

import android.content.Context
import com.weldetra.android.auto.pref.BasePrefs

/**
 * Two-factor sign-in state on this device: whether it is turned on, the one-time "mfa_token" the
 * next request carries, and the resend countdown ("timer_end").
 */
class MFAPrefs(context: Context) : BasePrefs(context, "MFAPrefs") {
  var isMfaEnabled: Boolean
    get() = getBoolean("mfa_enabled", false)
    set(value) = putBoolean("mfa_enabled", value)

  fun isMfaOn(): Boolean = isMfaEnabled
}
