/*
 * A home-feed ad slot built on AdViewWithViewStub, answering the base class's hooks with a fixed
 * layout, the "home_feed" page source, the HOME_FEED Nativo unit and full-width layout params.
 * Text fill is off, and isClosable reports that the card cannot be dismissed.
 * createAnimationController gets the action container, then builds a drag animation controller
 * whose limits come from the screen height, not from the maxDrag it is given.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.ads.AdViewWithViewStub
import com.weldetra.android.baby.ui.ads.BabyNativoAdsManager
import com.weldetra.android.freeway.rn.ads.AdsActionAnimationController
import com.weldetra.android.prima.utils.PixelUtils

internal class HomeAdCard@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AdViewWithViewStub(context) {

  override val layout: Int
    get() = R.layout.ads_dfp_home

  override fun getPageSource(): String {
    return "home_feed"
  }

  override fun isTextFillEnabled() = false

  override fun getNativoAdType(): BabyNativoAdsManager.AdUnit {
    return BabyNativoAdsManager.AdUnit.HOME_FEED
  }

  override fun setupViews() {
    // Width fills the parent and height follows the loaded ad; margin params let a parent list set
    // spacing.
    layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  fun isClosable(): Boolean {
    return false
  }

  override fun createAnimationController(maxDrag: Int): AdsActionAnimationController? {
    // No container means no animation, so callers must handle a null controller.
    val nativeView = getAdsActionContainer(maxDrag) ?: return null

    val deviceHeight = resources.displayMetrics.heightPixels.toFloat()
    // maxDrag is only used to look up the container. The controller's limit is the screen height
    // minus 64 dp; for example, on a 1920 px screen where 64 dp is 192 px, the limit is 1728.
    val maxDragPx = (deviceHeight - PixelUtils.dpToPx(resources, 64)).toInt()
    val linkBtnHeight = PixelUtils.dpToPx(resources, 56).toInt()

    return AdsActionAnimationController(nativeView, maxDragPx, linkBtnHeight,
        ContextCompat.getColor(context, android.R.color.white),
        ContextCompat.getColor(context, R.color.colorAccent))
  }
}
