/*
 * Reads the premium state from the Swerve singleton and opens premium screens from a hashtag and a
 * source string. isPremium and canShowPremiumInsights both return isPremiumUser, and
 * getPremiumFeatureCode returns Swerve's discount.
 */
package com.weldetra.android.baby.logic

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.facebook.react.bridge.Arguments
import com.weldetra.android.freeway.premium.RNPremiumActivity
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.swerve.Swerve

object PremiumManager {
  /**
   * Read once, when the object is first used; PremiumStatusLiveData observes it.
   */
  val premiumStatusData: MutableLiveData<Boolean> = Swerve.getInstance().getPremiumState()

  fun isPremiumUser() = Swerve.getInstance().isPremium()

  fun isPremium() = isPremiumUser()

  fun canShowPremiumInsights() = isPremiumUser()

  fun getPremiumFeatureCode() = Swerve.getInstance().getDiscount()

  fun createPremiumIntent(context: Context, hashtag: String?, source: String): Intent =
    NativeNavigatorUtil.a(context, hashtag, source)

  fun openPremiumNavigation(context: Context, hashtag: String?, source: String) {
    NativeNavigatorUtil.d(context, hashtag, source)
  }

  fun openPremiumPage(context: Context, hashtag: String?, source: String) {
    // The hashtag may be null, and it is put into the map as given next to page_source, for the
    // route /premium/my.
    context.startActivity(
      RNPremiumActivity.createIntent(
        context,
        Arguments.createMap().apply {
          putString("hashtag", hashtag)
          putString("page_source", source)
        },
        "/premium/my"
      )
    )
  }
}
