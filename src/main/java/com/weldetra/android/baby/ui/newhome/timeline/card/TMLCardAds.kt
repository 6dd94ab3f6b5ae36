/*
 * Configures an ad view for the home timeline. It reports the home feed as both its page source
 * and its ad unit, and supplies the home ad layout. It also turns off text filling and builds an
 * action animation controller sized from the screen.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import androidx.core.content.ContextCompat
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.ads.AdViewWithViewStub
import com.weldetra.android.baby.ui.ads.BabyNativoAdsManager
import com.weldetra.android.freeway.rn.ads.AdsActionAnimationController
import com.weldetra.android.swerve.util.PixelUtils

class TMLCardAds(context: Context) : AdViewWithViewStub(
    context) {

    override fun getPageSource(): String {
        return "home_feed"
    }

    override fun setupViews() {
        layoutParams = createLayoutParams(context)
    }

    override fun isTextFillEnabled() = false

    override fun createAnimationController(position: Int): AdsActionAnimationController? {
        val container = getAdsActionContainer(position)
        // If there is no action container at this position, no controller is made and null is
        // returned.
        return container?.let {
            // The first argument is the screen height less 64 dp, truncated to Int: a 1920 px
            // screen at 3x density gives 1920 - 192 = 1728. The next arguments are 56 dp, white
            // and the accent colour.
            AdsActionAnimationController(it, (resources.displayMetrics.heightPixels - PixelUtils.dpToPx(resources, 64)).toInt(), PixelUtils.dpToPx(
                resources, 56).toInt(), ContextCompat.getColor(context, android.R.color.white), ContextCompat.getColor(context, R.color.colorAccent))
        }
    }

    override fun getNativoAdType(): BabyNativoAdsManager.AdUnit {
        return BabyNativoAdsManager.AdUnit.HOME_FEED
    }

    override val layout: Int
        get() = R.layout.ads_dfp_home
}
