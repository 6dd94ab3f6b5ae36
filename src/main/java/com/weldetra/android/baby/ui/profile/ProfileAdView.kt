/*
 * Profile-card ad view on top of AdViewWithCachedViewHolder. It supplies its layout, turns text
 * fill off, has no Nativo ad unit and reports "profile card" as its page source. When the base
 * class shows ads, onShow learns whether a DFP or a Nativo ad is present.
 * createAnimationController builds a controller for each action container, with an offset taken
 * from the screen height and a text colour running from white to the accent colour.
 */
package com.weldetra.android.baby.ui.profile

import android.content.Context
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.ads.AdViewWithCachedViewHolder
import com.weldetra.android.baby.ui.ads.BabyNativoAdsManager
import com.weldetra.android.freeway.rn.ads.AdsActionAnimationController
import com.weldetra.android.prima.utils.PixelUtils

import timber.log.Timber

class ProfileAdView constructor(
  context: Context, attrs: AttributeSet?
) :
  AdViewWithCachedViewHolder(
    context, attrs, 0
  ) {

  override val layout: Int
    get() = R.layout.ads_dfp_profile

  override fun isTextFillEnabled(): Boolean = false

  override fun getNativoAdType(): BabyNativoAdsManager.AdUnit? {
    // Returning null means no Nativo ad unit is requested for this view.
    return null
  }

  override fun getPageSource(): String {
    return "profile card"
  }

  override fun afterFill(uuid: String, dfp: Boolean, nativo: Boolean) {
    super.afterFill(uuid, dfp, nativo)
  }

  override fun showAds(dfp: Boolean, nativo: Boolean) {
    super.showAds(dfp, nativo)
    Timber.d(">>>>>>> show ${dfp || nativo}")
    // True when either source has an ad, for example dfp false and nativo true gives true; nothing
    // is called if onShow is unset.
    onShow?.invoke(dfp || nativo)
  }

  /**
   * Set by the owner to learn whether the card has ad content.
   */
  var onShow: ((Boolean) -> Unit)? = null

  override fun onDetachedFromWindow() {
    Timber.d("onDetachFromWindow")
    super.onDetachedFromWindow()
  }

  override fun createAnimationController(index: Int): AdsActionAnimationController? {
    // If there is no container at this index, there is no controller.
    val container = getAdsActionContainer(index) ?: return null
    // Screen height minus 24dp; for example, a 2000px screen at density 3 gives 2000 − 72 = 1928.
    val deltaY = resources.displayMetrics.heightPixels.toFloat() - PixelUtils.dpToPx(resources, 24)
    // toInt drops any fractional pixel.
    val offsetY = deltaY.toInt()
    val bottomMargin = PixelUtils.dpToPx(resources, 24).toInt()
    val startTextColor = ContextCompat.getColor(context, android.R.color.white)
    val endTextColor = ContextCompat.getColor(context, R.color.colorAccent)

    return AdsActionAnimationController(
      container, offsetY, bottomMargin, startTextColor, endTextColor
    )
  }
}
