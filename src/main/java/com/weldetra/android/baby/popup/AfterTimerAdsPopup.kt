/*
 * Decides whether to show an interstitial ad after a timer start, then shows it by adding an
 * InterstitialAdFragment. shouldShow needs the base check, a stored "log_start_timer" flag and a
 * non-null interstitial load. The flag is cleared whenever the check fails or the ad is shown.
 */
package com.weldetra.android.baby.popup

import androidx.appcompat.app.AppCompatActivity
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.freeway.rn.ads.InterstitialAdFragment
import com.weldetra.android.trion.base.BaseActivity
import timber.log.Timber

object AfterTimerAdsPopup : Popup {
  override val priority = 5

  override val constraints = listOf(PopupConstraint.NIGHT_PROTECTION, PopupConstraint.SESSION_PROTECTION)

  override val name = "after_timer_start_interstitial_ads"

  override fun getKey(popupContext: PopupContext): String {
    // Returns a fixed message, not a per-context key.
    return "reset $name not supported."
  }

  override suspend fun shouldShow(context: PopupContext): Boolean {
    val activityContext = context.context
    val case1 = super.shouldShow(context)

    Timber.d("canPopup case1:$case1 ")

    // A lambda, so the pref read and load request run only when case1 is true.
    val case2: () -> Boolean = {
      val case3 = LocalUserPref(activityContext).getBoolean("log_start_timer", false)
      Timber.d("canPopup case2:$case3 ")
      if (case3) {
        val manager = context.dfpAdsManager
        if (manager.canLoadIAd()) {
          manager.shouldLoadInterstitial.set(true)
        }
      }
      case3
    }

    // The load runs only if both earlier checks pass; a non-null result counts as success.
    return (case1 && case2() &&
      context.dfpAdsManager.loadInterstitialAd(activityContext as BaseActivity) != null)
      .also {
        if (!it) LocalUserPref(activityContext).setLogStartTimer(false)
      }
  }

  override fun show(popupContext: PopupContext) {
    val context = popupContext.context
    val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
    // Returns before clearing the flag, since a commit after state save throws
    // IllegalStateException.
    if (supportFragmentManager.isStateSaved) return
    LocalUserPref(context).setLogStartTimer(false)
    supportFragmentManager.beginTransaction()
      .add(InterstitialAdFragment(), "interstitial ad")
      .commit()

    super.show(popupContext)
  }
}
