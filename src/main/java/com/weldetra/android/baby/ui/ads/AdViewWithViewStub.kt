/*
 * Shows one of three publisher layouts (image, video or banner), chosen by style, and builds a new
 * AdsViewHolder for it on every call without caching it. The chosen root comes from findCachedView
 * if it is already present; otherwise it is inflated from its ViewStub. All three roots are hidden
 * before the chosen one is made visible. Native styles fill the native-ad fields, and the banner
 * style fills only the container, the menu button and the placeholder. getAdsActionContainer later
 * looks inside the image or video root.
 */
package com.weldetra.android.baby.ui.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.ads.DFPAdsViewImpl.AdsViewHolder
import com.weldetra.android.baby.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import timber.log.Timber

@StabilityInferred(parameters = 0)
abstract class AdViewWithViewStub @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BaseAdView(context, attrs, defStyleAttr) {
  
  final override fun createViewHolder(style: Int): AdsViewHolder? {
    // Hiding all three first means only the chosen root ends up visible. If no root is found
    // below, all three stay hidden.
    findCachedView<View>(R.id.rootImage)?.also { it.visibility = View.GONE }
    findCachedView<View>(R.id.rootVideo)?.also { it.visibility = View.GONE }
    findCachedView<View>(R.id.rootBanner)?.also { it.visibility = View.GONE }
    
    // 0: image, 1: video, anything else: banner
    val publisherRoot: View?
    val publisherStub: ViewStub?
    when (style) {
      0 -> {
        publisherRoot = findCachedView(R.id.rootImage)
        // A ViewStub removes itself from its parent when it is inflated, so this lookup can find
        // it at most once. Later calls rely on publisherRoot.
        publisherStub = findViewById(R.id.stubImage)
      }
      
      1 -> {
        publisherRoot = findCachedView(R.id.rootVideo)
        publisherStub = findViewById(R.id.stubVideo)
      }
      
      else -> {
        publisherRoot = findCachedView(R.id.rootBanner)
        publisherStub = findViewById(R.id.stubBanner)
      }
    }
    
    val holder: AdsViewHolder
    val root = if (publisherRoot != null) {
      publisherRoot
    } else {
      if (publisherStub == null) null
      else try {
        publisherStub.inflate()
      } catch (e: Error) {
        Timber.Forest.d("@prepareViewHolder inflate error: $e")
        null
      }
    }
    if (root == null) {
      Timber.Forest.d("@fillAdPublisherView np root")
      return null
    }
    root.visibility = View.VISIBLE
    // Styles 0 and 1 are bound as a native ad. Every other style binds the banner container.
    when {
      style == 0 || style == 1 -> {
        // The inflated root may be the NativeAdView itself or may contain one under the adView id.
        val ad: NativeAdView = root as? NativeAdView
          ?: root.findViewById<NativeAdView>(R.id.adView)
        val sponsoredLabel = ad.findViewById<TextView>(R.id.sponsoredLabel)
        val avatar = ad.findViewById<ImageView>(R.id.imageViewAvatar)
        val headline = ad.findViewById<TextView>(R.id.adHeadline)
        val desc = ad.findViewById<TextView>(R.id.adDesc)
        val cta = ad.findViewById<TextView>(R.id.textAction)
        val mediaView = ad.findViewById<MediaView>(R.id.adMedia)
        val adBadge = ad.findViewById<View>(R.id.adMore)
        
        // The banner fields are left out, so they take the AdsViewHolder constructor's defaults.
        holder = AdsViewHolder(
          nativeAdView = ad,
          mediaView = mediaView,
          headlineView = headline,
          bodyView = desc,
          callToActionView = cta,
          iconView = avatar,
          advertiserView = sponsoredLabel,
          closeButton = adBadge
        )
      }
      
      else -> {
        val dfpContainer = root.findViewById<ViewGroup>(R.id.publisherAdViewContainer)
        val moreBtn = root.findViewById<View>(R.id.buttonMore)
        
        holder = AdsViewHolder(
          menuButton = moreBtn,
          containerView = dfpContainer,
          placeholderView = root
        )
      }
    }
    return holder
  }
  
  fun getAdsActionContainer(style: Int): View? {
    // Only the image and video roots are searched, so any other style returns null.
    val root = when (style) {
      0 -> findCachedView<View>(R.id.rootImage)
      1 -> findCachedView<View>(R.id.rootVideo)
      else -> null
    }
    val button = root?.findViewById<View>(R.id.adsActionContainer)
    if (button is CardView) {
      button.runOnNextLayout {
        // The radius is set after layout because the height is 0 before it. For example, a height
        // of 40 px gives a radius of 20.
        button.radius = button.height.toFloat() / 2f
      }
    }
    return button
  }
}
