/*
 * Decides whether to show an interstitial ad after a home feed card click, and shows it.
 * shouldShow needs the popup constraints to pass and the "click_feed_card" flag to be set, then
 * succeeds only if loadInterstitialAd returns non-null; show adds the ad fragment and records the
 * showing. Both a false check and a show clear the flag.
 */
package com.weldetra.android.baby.popup

import androidx.appcompat.app.AppCompatActivity
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.freeway.rn.ads.InterstitialAdFragment
import com.weldetra.android.trion.base.BaseActivity
import timber.log.Timber

object AfterFeedCardClickAdsPopup : Popup {

  override val name = "after_view_homefeedcard_interstitial_ads"

  override val priority = 6

  override val constraints: List<PopupConstraint> =
      listOf(
          PopupConstraint.NIGHT_PROTECTION,
          PopupConstraint.SESSION_PROTECTION
      )

  override fun getKey(context: PopupContext): String {
    return "reset $name not supported."
  }

  override suspend fun shouldShow(context: PopupContext): Boolean {
    val activity = context.activity
    val canPopup = checkConstraints(context)
    Timber.d("canPopup case1:$canPopup ")

    // A lambda, so the flag is read only when the constraints pass, because || short-circuits.
    val clickFeedCard = {
          val value = LocalUserPref(activity).getBoolean("click_feed_card", false)
          Timber.d("canPopup case2:$value ")
          // case2
          if (value) {
            val manager = context.dfpAdsManager
            if (manager.canLoadIAd()) {
              manager.shouldLoadInterstitial.set(true)
            }
          }
          value
        }


    return if (!canPopup || !clickFeedCard()) {
      false
    } else {
      context.dfpAdsManager.loadInterstitialAd(activity as BaseActivity) != null
    }.apply {
      // Clearing the flag on any false result means a new feed card click is needed before the
      // next attempt.
      if (!this) {
        LocalUserPref(activity).putBoolean("click_feed_card", false)
      }
    }
  }

  override fun show(context: PopupContext) {
    val activity = context.activity as AppCompatActivity
    val fm = activity.supportFragmentManager
    // A commit after state is saved would throw, so return early and leave the flag set.
    if (fm.isStateSaved) {
      return
    }
    LocalUserPref(activity).putBoolean("click_feed_card", false)
    val adsFragment = InterstitialAdFragment()
    fm.beginTransaction().add(adsFragment, "interstitial ad").commit()
    recordShown(context)
  }
}
