/*
 * Shows an interstitial ad fragment after a log, but only for non-premium users and only when an
 * interstitial can be loaded. shouldShow decides this and show2 adds the fragment, then records
 * the showing through the Popup base.
 */
package com.weldetra.android.baby.popup

import androidx.appcompat.app.AppCompatActivity
import com.weldetra.android.freeway.rn.ads.InterstitialAdFragment
import com.weldetra.android.trion.base.BaseActivity
import timber.log.Timber

object PIAd : Popup {
  const val popupName = "after_log_popups_after_log_ads"

  override val priority = 2

  override val constraints: List<PopupConstraint> = listOf()

  override val name: String
    get() = popupName

  override fun getKey(popupContext: PopupContext): String {
    // No stored state is cleared here, and the key is a fixed message.
    return "reset $popupName not supported."
  }

  override suspend fun shouldShow(popupContext: PopupContext): Boolean {
    val activity = popupContext.context
    val isPremium = popupContext.isPremium
    Timber.d("free user")
    val isFreeUser = !isPremium
    // Short-circuit order means the ad load runs only after the constraints pass, and it still
    // runs for premium users before isFreeUser rejects them.
    return checkConstraints(popupContext)
        && popupContext.dfpAdsManager
        .loadInterstitialAd(activity as BaseActivity) != null
        && isFreeUser
  }

  override fun show2(popupContext: PopupContext) {
    with(popupContext) {
      val supportFragmentManager = (activity as AppCompatActivity).supportFragmentManager
      // Committing after the state is saved would throw, so it returns without recording a
      // showing.
      if (supportFragmentManager.isStateSaved) {
        return
      }
      supportFragmentManager.beginTransaction()
          .add(InterstitialAdFragment(), "interstitial ad")
          .commit()
      super.recordShown(popupContext)
    }
  }
}
