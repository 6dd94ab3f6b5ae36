package com.weldetra.android.freeway.rn.ads

import android.app.Activity
import com.weldetra.android.ads.nativo.views.GlowNtvBaseInterface
import com.weldetra.android.baby.util.CommonHelpers

/**
 * The callbacks of the React Native Nativo ad view: a tap on the ad's "more" mark opens the ad-free
 * offer, with the same page source as the app's other Nativo templates.
 */
class RNNativoAdViewOnAdLoadedCallback : GlowNtvBaseInterface {
  override fun openAdFree(activity: Activity, message: String, link: String) {
    CommonHelpers.openAdFreePage(link, ":", message, activity, "adfree")
  }
}
