/*
 * Builds one AdsViewHolder from the NativeAdView and the banner container found through
 * findCachedView. It keeps that holder in a field and returns it on every later call, whatever
 * style is passed. getAdsActionContainer stands apart from the holder: it returns the action
 * container and gives a CardView rounded ends once it has been laid out.
 */
package com.weldetra.android.baby.ui.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.ads.DFPAdsViewImpl.AdsViewHolder
import com.weldetra.android.baby.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

@StabilityInferred(parameters = 0)
abstract class AdViewWithCachedViewHolder @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BaseAdView(context, attrs, defStyleAttr) {
  
  /**
   * Stays null until a call finds a NativeAdView. A call that returns early leaves it null, so the
   * next call tries again.
   */
  private var adsViewHolder: AdsViewHolder? = null
  
  final override fun createViewHolder(style: Int): AdsViewHolder? {
    var holder = adsViewHolder
    if (holder == null) {
      // If adView is missing or is not a NativeAdView, the call returns null and nothing is
      // cached.
      val ad = findCachedView<View>(R.id.adView) as? NativeAdView ?: return null
      // publisher may be null, which leaves dfpContainer, moreBtn and placeholderView null as
      // well.
      val publisher = findCachedView<View>(R.id.bannerContainer)
      
      val sponsoredLabel = ad.findViewById<TextView>(R.id.sponsoredLabel)
      val avatar = ad.findViewById<ImageView>(R.id.imageViewAvatar)
      val headline = ad.findViewById<TextView>(R.id.adHeadline)
      val desc = ad.findViewById<TextView>(R.id.adDesc)
      val cta = ad.findViewById<TextView>(R.id.textAction)
      val mediaView = ad.findViewById<MediaView>(R.id.adMedia)
      val dfpContainer = publisher?.findViewById<ViewGroup>(R.id.publisherAdViewContainer)
      val moreBtn = publisher?.findViewById<View>(R.id.buttonMore)
      val adBadge = ad.findViewById<View>(R.id.adMore)
      
      holder = AdsViewHolder(
        nativeAdView = ad,
        mediaView = mediaView,
        headlineView = headline,
        bodyView = desc,
        callToActionView = cta,
        iconView = avatar,
        advertiserView = sponsoredLabel,
        closeButton = adBadge,
        menuButton = moreBtn,
        containerView = dfpContainer,
        placeholderView = publisher
      )
      
      adsViewHolder = holder
    }
    return holder
  }
  
  fun getAdsActionContainer(style: Int): View? {
    val root = findCachedView<View>(R.id.adsActionContainer)
    if (root is CardView) {
      root.runOnNextLayout {
        // The height is read after layout because a view's height is 0 before its first layout.
        // For example, a card 48 px tall gets a radius of 24 and so has fully round ends.
        root.radius = root.height.toFloat() / 2f
      }
    }
    return root
  }
}
