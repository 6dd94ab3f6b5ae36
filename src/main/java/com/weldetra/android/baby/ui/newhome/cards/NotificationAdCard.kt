/*
 * An ad slot for the notifications page, built on AdViewWithViewStub. It picks the NOTIFICATION ad
 * unit, the ads_dfp_notification layout and the "notifications" page source, turns text fill on,
 * and sizes itself to full width and content height. Unlike the insight ad card, it applies no
 * grouping styles.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.ads.AdViewWithViewStub
import com.weldetra.android.baby.ui.ads.BabyNativoAdsManager
import com.weldetra.android.freeway.rn.ads.AdsActionAnimationController
import com.weldetra.android.swerve.util.PixelUtils

internal class NotificationAdCard : AdViewWithViewStub {

  constructor(context: Context) : super(context, null) {}

  override fun setupViews() {
    setLayoutParams(
        ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    )
  }

  override fun getNativoAdType(): BabyNativoAdsManager.AdUnit {
    return BabyNativoAdsManager.AdUnit.NOTIFICATION
  }

  override val layout: Int
    get() = R.layout.ads_dfp_notification

  override fun isTextFillEnabled(): Boolean {
    return true
  }

  override fun getPageSource(): String {
    return "notifications"
  }

  override fun createAnimationController(position: Int): AdsActionAnimationController? {
    // Without an action container at this position there is no controller. Otherwise the
    // controller gets the screen height, 56 dp in pixels, and the white and accent colours.
    val adsActionContainer = getAdsActionContainer(position) ?: return null
    return AdsActionAnimationController(
        adsActionContainer, resources.displayMetrics.heightPixels, PixelUtils.dpToPx(
        resources, 56
    ).toInt(),
        ContextCompat.getColor(context, R.color.white),
        ContextCompat.getColor(context, R.color.colorAccent)
    )
  }
}
