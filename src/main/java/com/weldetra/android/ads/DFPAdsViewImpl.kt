/*
 * Shows ads in the views held by an AdsViewHolder. Implementers report visibility and resume state
 * and receive click callbacks; the default methods here use those. bindAdManagerView puts an
 * AdManagerAdView into the container and hides the native layout. bindNativeAd does the reverse:
 * it hides the container and placeholder, registers each holder view as a native asset, fills it
 * from the NativeAd, and then attaches the ad. Both bind methods do nothing unless isAdVisible and
 * isResumed both return true, and both expect the main thread.
 */
package com.weldetra.android.ads

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RatingBar
import android.widget.TextView
import androidx.annotation.MainThread
import com.weldetra.android.baby.R
import com.weldetra.log.Blaster
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

interface DFPAdsViewImpl {
  fun isAdVisible(): Boolean
  fun isResumed(): Boolean
  fun getActivity(): Activity?

  fun onAdUnitLoaded(adUnitId: String)
  /**
   * Called by the menu button in bindAdManagerView and by the close button in bindNativeAd, with
   * the clicked view and the ad unit id given at bind time.
   */
  fun onAdClick(context: Context, adUnitId: String, view: View)

  /**
   * Every view is optional, and most steps skip null views. bindNativeAd does nothing at all
   * unless both nativeAdView and mediaView are set.
   */
  class AdsViewHolder(
      val nativeAdView: NativeAdView? = null,
      val mediaView: MediaView? = null,
      val headlineView: TextView? = null,
      val bodyView: TextView? = null,
      val callToActionView: TextView? = null,
      val iconView: ImageView? = null,
      val priceView: TextView? = null,
      val starRatingView: RatingBar? = null,
      val storeView: TextView? = null,
      val advertiserView: TextView? = null,
      val closeButton: View? = null,
      val menuButton: View? = null,
      val containerView: ViewGroup? = null,
      val placeholderView: View? = null
  )

  @MainThread
  fun bindAdManagerView(
      adManagerAdView: AdManagerAdView,
      holder: AdsViewHolder,
      adUnitId: String
  ) {
    // When this gate fails, no view is touched, so whatever was shown before stays on screen.
    if (isAdVisible() && isResumed()) {
      // Main-thread sanity check, only active when assertions are enabled.
      assert(Thread.currentThread().id == Looper.getMainLooper().thread.id)
      // Hiding the native layout and clearing the container leaves the AdManagerAdView as the only
      // ad shown.
      holder.nativeAdView?.visibility = View.GONE
      holder.containerView?.removeAllViews()
      // A view can have only one parent, and addView throws IllegalStateException for a child that
      // already has one, so the ad view is detached first.
      val parent: ViewParent? = adManagerAdView.parent
      if (parent != null && parent is ViewGroup) {
        parent.removeView(adManagerAdView)
      }
      holder.containerView?.addView(adManagerAdView)
      holder.containerView?.visibility = View.VISIBLE
      holder.menuButton?.setOnClickListener { view ->
        onAdClick(view.context, adUnitId, view)
      }
      // The placeholder is shown alongside the container here; bindNativeAd hides both.
      holder.placeholderView?.visibility = View.VISIBLE
    }
  }

  @MainThread
  fun bindNativeAd(
      nativeAd: NativeAd,
      holder: AdsViewHolder,
      adUnitId: String,
      beforeShow: ((NativeAdView) -> Unit)? = null
  ) {
    if (isAdVisible() && isResumed()) {
      // Main-thread sanity check, only active when assertions are enabled.
      assert(Thread.currentThread().id == Looper.getMainLooper().thread.id)
      // Hides the views used by the AdManagerAdView path before the native layout is shown.
      holder.placeholderView?.visibility = View.GONE
      holder.containerView?.visibility = View.GONE
      // Set the media view.
      holder.nativeAdView?.let { nativeAdView ->
        holder.mediaView?.let { mediaView ->
          nativeAdView.visibility = View.VISIBLE
          // This block only runs when both nativeAdView and mediaView exist. Otherwise the
          // container and placeholder stay hidden and the native layout is left unchanged.
          nativeAdView.mediaView = mediaView

          // Registers each holder view as the matching asset view, so the NativeAdView knows which
          // view shows which asset. A null holder view registers null.
          nativeAdView.headlineView = holder.headlineView
          nativeAdView.bodyView = holder.bodyView
          nativeAdView.callToActionView = holder.callToActionView
          nativeAdView.iconView = holder.iconView
          nativeAdView.priceView = holder.priceView
          nativeAdView.starRatingView = holder.starRatingView
          nativeAdView.storeView = holder.storeView
          nativeAdView.advertiserView = holder.advertiserView

          (nativeAdView.headlineView as? TextView)?.text = nativeAd.headline
          // Requires the ad to carry media content, because the !! throws if mediaContent is null.
          nativeAdView.mediaView!!.setMediaContent(nativeAd.mediaContent!!)
          nativeAdView.mediaView!!.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

          // Set other ad assets.
          nativeAdView.bodyView?.let {
            // Text assets that are missing become INVISIBLE and keep their layout space. The icon
            // at the GONE branch below gives up its space instead.
            if (nativeAd.body == null) {
              it.visibility = View.INVISIBLE
            } else {
              it.visibility = View.VISIBLE
              (it as TextView).text = nativeAd.body
            }
          }
          nativeAdView.callToActionView?.let {
            if (nativeAd.callToAction == null) {
              it.visibility = View.INVISIBLE
            } else {
              it.visibility = View.VISIBLE
              (it as TextView).text = nativeAd.callToAction
            }
          }
          nativeAdView.iconView?.let {
            if (nativeAd.icon == null) {
              it.visibility = View.GONE
            } else {
              (it as ImageView).setImageDrawable(
                  nativeAd.icon!!.drawable
              )
              it.visibility = View.VISIBLE
            }
          }
          nativeAdView.priceView?.let {
            if (nativeAd.price == null) {
              it.visibility = View.INVISIBLE
            } else {
              it.visibility = View.VISIBLE
              (it as TextView).text = nativeAd.price
            }
          }
          nativeAdView.storeView?.let {
            if (nativeAd.store == null) {
              it.visibility = View.INVISIBLE
            } else {
              it.visibility = View.VISIBLE
              (it as TextView).text = nativeAd.store
            }
          }
          nativeAdView.starRatingView?.let {
            if (nativeAd.starRating == null) {
              it.visibility = View.INVISIBLE
            } else {
              (it as RatingBar).rating = nativeAd.starRating!!.toFloat()
              it.visibility = View.VISIBLE
            }
          }
          nativeAdView.advertiserView?.let {
            if (nativeAd.advertiser == null) {
              it.visibility = View.INVISIBLE
            } else {
              (it as TextView).text = nativeAd.advertiser
              it.visibility = View.VISIBLE
            }
          }

          // Runs after every asset is filled but before setNativeAd, so the caller can adjust the
          // filled view before the ad is attached.
          beforeShow?.invoke(nativeAdView)

          // Assign native ad object to the native view.
          nativeAdView.setNativeAd(nativeAd)

          // Get the video controller for the ad.
          val vc: VideoController = nativeAd.mediaContent!!.videoController

          // Video lifecycle callbacks are attached only when the media content has video.
          if (vc.hasVideoContent()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
              override fun onVideoEnd() {
                super.onVideoEnd()
              }
            })
          }

          // A tap anywhere on the ad view is forwarded to the call-to-action view. If no
          // call-to-action view is registered, the tap does nothing.
          nativeAdView.setOnClickListener {
            nativeAdView.callToActionView?.performClick()
          }
          holder.closeButton?.setOnClickListener { view ->
            onAdClick(view.context, adUnitId, view)
          }
        }
      }
    }
  }

  /**
   * Logs the menu tap with the placement id, which may be null, and then shows the ads action menu
   * anchored at v. Picking any item calls onAdUnitLoaded, but only when placementId is non-null.
   */
  fun showOverflowMenu(context: Context?, v: View, placementId: String?) {
    Blaster.logWithParams("button_click_external_ads_menu", "placement_id", placementId)
    val popupMenu = PopupMenu(context, v)
    popupMenu.menuInflater.inflate(R.menu.ads_action_menu, popupMenu.menu)
    popupMenu.setOnMenuItemClickListener {
      placementId?.let { onAdUnitLoaded(it) }
      popupMenu.dismiss()
      // Returning true marks the menu item click as handled.
      true
    }
    popupMenu.show()
  }
}
