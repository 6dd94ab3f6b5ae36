/*
 * Ad card for the log screens. On construction it asks the DFP ads manager whether an ad may load.
 * If so, it fetches the unit id for the subclass's getDFPAdunit() path on the schedulers that
 * RXUtils applies, builds a request config and hands it to setData. Otherwise the view hides
 * itself. Subclasses choose only the DFP ad unit, because the layout, layout params and action
 * animation are fixed here as final members.
 */
package com.weldetra.android.baby.ui.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.freeway.rn.ads.AdsActionAnimationController
import com.weldetra.android.prime.utils.RXUtils
import com.weldetra.android.swerve.util.PixelUtils
import rx.Observable
import timber.log.Timber

@Suppress("RedundantConstructorKeyword")
abstract class BabyLogActivityAds constructor(
    context: Context, attrs: AttributeSet?
) : AdViewWithViewStub(context, null, 6) {
    init {
        if (adsManager.canLoadIAd()) {
            val observable = adsManager.fetchDfpAdUnitId(getDFPAdunit().path)
            @Suppress("UNCHECKED_CAST")
            (RXUtils.applySchedulers<DFPAdUnitIdResponse>().call(observable) as Observable<DFPAdUnitIdResponse>)
                .subscribe(
                    {
                        // The key is the unit id with a fixed prefix, so an adUnitId of 123 gives
                        // logact_123.
                        val request = it.createAdRequestConfig("logact_${it.adUnitId}", false)
                        setData(request)
                    }, { error -> Timber.e(error) }
                )
        } else {
            // GONE rather than INVISIBLE, so the card takes no space in the layout when ads cannot
            // load.
            visibility = View.GONE
        }
    }

    override val layout: Int
        get() = R.layout.ads_dfp_logact

    override fun getNativoAdType(): BabyNativoAdsManager.AdUnit? =
        BabyNativoAdsManager.AdUnit.LOGACTIVITY

    abstract fun getDFPAdunit(): DFPAdsManager.AdUnit

    lateinit var adsManager: DFPAdsManager

    /**
     * Final, so every log screen ad uses the layout params built by createLayoutParams.
     */
    final override fun setupViews() {
        layoutParams = createLayoutParams(context)
    }

    final override fun createAnimationController(topMargin: Int): AdsActionAnimationController? {
        val adsActionContainer = getAdsActionContainer(topMargin) ?: return null
        // The controller gets the screen height less 64dp, a 56dp size, white and the accent
        // colour. On an 800px-high screen at density 2, the first value is 800 - 128 = 672.
        return AdsActionAnimationController(
            adsActionContainer,
            (resources.displayMetrics.heightPixels - PixelUtils.dpToPx(
                resources, 64
            )).toInt(),
            PixelUtils.dpToPx(resources, 56).toInt(),
            ContextCompat.getColor(context, android.R.color.white),
            ContextCompat.getColor(context, R.color.colorAccent)
        )
    }

    final override fun isTextFillEnabled() = false

    companion object {
        /** The log screens' ad card's request code; only read, never compared, in the tree. */
        const val REQUEST_CODE = 0
    }
}
