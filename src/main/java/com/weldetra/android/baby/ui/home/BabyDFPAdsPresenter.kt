package com.weldetra.android.baby.ui.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.CardDfpAdsBinding
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.baby.ui.app.StubFragmentPresenter
import com.weldetra.android.swerve.rest.response.DFPAdUnitIdResponse
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import rx.Subscription
import timber.log.Timber

/**
 * Handles displaying ads on the home screen page.
 */
class BabyDFPAdsPresenter(val dfpAdsManager: DFPAdsManager) : StubFragmentPresenter() {

  private lateinit var fragment: Fragment
  private lateinit var binding: CardDfpAdsBinding
  private var subscription: Subscription? = null
  /**
   * True only between onResume and onStop; ad callbacks check it so a load that finishes after
   * onStop leaves the card alone.
   */
  private var resumed = false

  override fun onViewCreated(fragment: Fragment, view: View, savedInstanceState: Bundle?) {
    Timber.d("configureWithDate")
    this.fragment = fragment
    binding = CardDfpAdsBinding.bind(view.findViewById<View>(R.id.dfp_ads_card))
  }

  override fun onResume(fragment: Fragment) {
    resumed = true
    if (shouldShowAds()) {
      subscription?.unsubscribe()
      // The empty error handler keeps a failed ad-unit lookup from throwing and leaves the card as
      // it was; a new resume drops any earlier pending lookup first.
      subscription = dfpAdsManager.getAdUnitIds(DFPAdsManager.AdUnit.HOME_FEED)
          .subscribe({ result: DFPAdUnitIdResponse ->
            val adUnitId = result.adUnitId
            dfpAdsManager.loadAd(adUnitId,
                adUnitId, "home feed",
                object : DFPAdsManager.LoadAdsCallback {
                  override fun onAdsLoadFailed(errorCode: Int, uuid: String) {
                    Timber.d("onAdsLoadFailed")
                    if (resumed) {
                      binding.root.visibility = View.GONE
                    }
                  }

                  override fun onNativeAdsLoaded(ad: UnifiedNativeAd,
                                                 uuid: String) {
                    Timber.d("onNativeAdsLoaded")
                    if (resumed) {
                      // Checked again because hiding ads may have been switched on while the ad
                      // was loading.
                      if (shouldShowAds()) {
                        fillAdsView(ad, adUnitId)
                        binding.root.visibility = View.VISIBLE
                      }
                    }
                  }

                  override fun onBannerAdsLoaded(publisherAdView: PublisherAdView,
                                                 uuid: String) {
                    Timber.d("onBannerAdsLoaded")
                    if (resumed) {
                      if (shouldShowAds()) {
                        fillAdPublisherView(publisherAdView, adUnitId)
                        binding.root.visibility = View.VISIBLE
                      }
                    }
                  }
                })
          }, { })
    } else {
      binding.root.visibility = View.GONE
    }
  }

  override fun onStop(fragment: Fragment) {
    resumed = false
    subscription?.unsubscribe()
  }

  private fun fillAdsView(ads: UnifiedNativeAd, adUnitId: String) {
    Timber.d("fillAdsView")
    binding.publisherAdViewContainer.visibility = View.GONE
    binding.adView.visibility = View.VISIBLE

    binding.adHeadline.text = ads.headline
    binding.adDesc.text = ads.body
    binding.adsAction.text = ads.callToAction

    // The media and call-to-action views are assigned before setNativeAd so the ad view binds the
    // ad to them.
    binding.adView.apply {
      mediaView = binding.mediaView
      callToActionView = binding.adsAction
      setNativeAd(ads)
    }

    binding.adsLabel.setOnClickListener { v: View ->
      fragment.activity?.run {
        DFPAdsManager.openAds(this, v, adUnitId)
      }
    }
  }

  private fun fillAdPublisherView(publisherAdView: PublisherAdView, adUnitId: String) {
    Timber.d("fillAdPublisherView")
    // Only one of the native view and the banner container is shown at a time.
    binding.adView.visibility = View.GONE
    binding.publisherAdViewContainer.visibility = View.VISIBLE
    // Clears any banner from an earlier resume so only the newest one is shown.
    binding.publisherAdViewContainer.removeAllViews()
    binding.publisherAdViewContainer.addView(publisherAdView)

    binding.adsLabel.setOnClickListener { v: View ->
      fragment.activity?.run {
        DFPAdsManager.openAds(this, v, adUnitId)
      }
    }
  }

  fun shouldShowAds(): Boolean = !dfpAdsManager.shouldHideAd()
}
