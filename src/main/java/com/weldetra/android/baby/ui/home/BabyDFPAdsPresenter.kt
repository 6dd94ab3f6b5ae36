/*
 * Shows a home-feed ad card inside a fragment and hides it for premium users. onViewCreated must
 * run first, because it binds the card and stores the fragment that later callbacks use. Each
 * onResume cancels any earlier request, fetches an ad unit id and then loads ads for it. The load
 * callback fills either the native ad layout or the banner container and reveals the card. The
 * resumed flag, cleared in onStop along with the subscription, stops late callbacks from showing
 * the card after the fragment stops.
 */
package com.weldetra.android.baby.ui.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.CardDfpAdsBinding
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.baby.ui.app.StubFragmentPresenter
import com.weldetra.android.ads.BaseDFPAdsManager
import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import rx.Subscription
import timber.log.Timber

/**
 * Handles displaying ads on the home screen page.
 */
class BabyDFPAdsPresenter(val dfpAdsManager: DFPAdsManager) : StubFragmentPresenter() {

  /**
   * Both lateinit fields are set in onViewCreated, and reading them before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var fragment: Fragment
  private lateinit var binding: CardDfpAdsBinding
  /**
   * Kept so that a later onResume or onStop can cancel a pending ad unit id request.
   */
  private var subscription: Subscription? = null
  /**
   * True from onResume until onStop, and the ad callbacks check it before they change any view.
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
      // Cancels the previous fetch, so repeated resumes do not run two loads at once.
      subscription?.unsubscribe()
      subscription = dfpAdsManager.fetchDfpAdUnitId(DFPAdsManager.AdUnit.HOME_FEED.path)
          .subscribe({ result: DFPAdUnitIdResponse ->
            val adUnitId = result.adUnitId
            dfpAdsManager.loadAdsInternal(fragment.requireActivity(),
                result.createAdRequestConfig(adUnitId, false), "home feed",
                object : BaseDFPAdsManager.LoadAdsCallback() {
                  override fun onFailed(errorCode: Int, message: String?, uuid: String) {
                    Timber.d("onAdsLoadFailed")
                    if (resumed) {
                      binding.root.visibility = View.GONE
                    }
                  }

                  override fun onNativeLoaded(ad: NativeAd,
                                              uuid: String) {
                    Timber.d("onNativeAdsLoaded")
                    if (resumed) {
                      // Premium status is checked again on delivery because the load finishes
                      // asynchronously after the first check.
                      if (shouldShowAds()) {
                        fillAdsView(ad, adUnitId)
                        binding.root.visibility = View.VISIBLE
                      }
                    }
                  }

                  override fun onBannerLoaded(publisherAdView: AdManagerAdView,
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
      // Premium users never see the card, even if an earlier load showed it.
      binding.root.visibility = View.GONE
    }
  }

  override fun onStop(fragment: Fragment) {
    resumed = false
    subscription?.unsubscribe()
  }

  private fun fillAdsView(ads: NativeAd, adUnitId: String) {
    Timber.d("fillAdsView")
    // Native and banner ads share one card, so each fill method hides the other layout and only
    // one of them is visible.
    binding.adContainer.visibility = View.GONE
    binding.root.findViewById<View>(R.id.adView).visibility = View.VISIBLE

    binding.adHeadlineView.text = ads.headline
    binding.adDescView.text = ads.body
    binding.adsActionView.text = ads.callToAction

    binding.root.findViewById<NativeAdView>(R.id.adView).apply {
      mediaView = binding.root.findViewById<MediaView>(R.id.adMedia)
      callToActionView = binding.adsActionView
      setNativeAd(ads)
    }

    binding.titleTopView.setOnClickListener { v: View ->
      fragment.activity?.run {
        DFPAdsManager.openAds(this, v, adUnitId)
      }
    }
  }

  private fun fillAdPublisherView(publisherAdView: AdManagerAdView, adUnitId: String) {
    Timber.d("fillAdPublisherView")
    binding.root.findViewById<View>(R.id.adView).visibility = View.GONE
    binding.adContainer.visibility = View.VISIBLE
    // Drops a banner added on an earlier resume, so the container holds only the newest one.
    binding.adContainer.removeAllViews()
    binding.adContainer.addView(publisherAdView)

    binding.titleTopView.setOnClickListener { v: View ->
      fragment.activity?.run {
        DFPAdsManager.openAds(this, v, adUnitId)
      }
    }
  }

  /**
   * Ads are shown exactly when the manager reports that the user is not premium.
   */
  fun shouldShowAds(): Boolean = !dfpAdsManager.isPremium()
}
