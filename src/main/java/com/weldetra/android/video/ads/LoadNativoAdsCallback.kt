/*
 * Handles the result of a native ad load for one feed slot. On success it shows the native ad in
 * the shared NativoVideoAdsFeed view. On failure it falls back to a Nativo section request at the
 * same index. That fallback stores the recycler view and a new section adapter on the feed, and
 * the feed's showAds reads both later.
 */
package com.weldetra.android.video.ads

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.facebook.react.bridge.Arguments
import com.weldetra.android.ads.BaseDFPAdsManager
import com.weldetra.android.freeway.rn.ads.nativo.RNNtvLandingPage
import com.weldetra.android.freeway.rn.ads.nativo.RNNtvSectionAdapter
import com.google.android.gms.ads.nativead.NativeAd

import java.lang.ref.WeakReference

import net.sydalor.sdk.NativoSDK

import timber.log.Timber

class LoadNativoAdsCallback(
  private val adUnitId: String,
  private val feed: NativoVideoAdsFeed,
  private val sectionName: String,
  private val index: Int,
  private val activity: Activity,
  private val nativoRecyclerView: RecyclerView,
) : BaseDFPAdsManager.LoadAdsCallback() {

  override fun onFailed(errorCode: Int, message: String?, uuid: String) {
    Timber.d("${hashCode()} onAdsLoadFailed: uuid:$uuid adUnitId:$adUnitId code:$errorCode message:$message")
    val writableMap = Arguments.createMap()
    val errorMap = Arguments.createMap()
    errorMap.putString("message", message)
    writableMap.putMap("error", errorMap)
    // A failed native load does not end the attempt; the same slot and section are retried through
    // Nativo.
    performLoadNativoAd(index, sectionName)
  }

  override fun onNativeLoaded(nativeAd: NativeAd, uuid: String?) {
    Timber.d("onNativeAdsLoaded: uuid: $uuid adUnitId: $adUnitId")
    // Once the view has no activity there is nothing to bind into, so the loaded ad is dropped.
    if (feed.getActivity() == null) {
      return
    }
    feed.binding.let { binding ->
      binding.root.visibility = View.VISIBLE
      // The native ad path uses the call-to-action button instead of the video frame; showAds sets
      // these two the opposite way.
      binding.videoFrame.visibility = View.GONE
      binding.callToAction.visibility = View.VISIBLE
      feed.bindNativeAd(nativeAd, feed.getHolder(), adUnitId, null)
      binding.adsDate.text = feed.formatViewCount(feed.viewCount)
      // Reassigning layoutParams grows the view from its 1x1 placeholder to full width and
      // triggers a relayout.
      feed.layoutParams?.let {
        it.width = ViewGroup.LayoutParams.MATCH_PARENT
        it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        feed.layoutParams = it
      }
      binding.viewShare.setOnClickListener { feed.share(nativeAd.headline.orEmpty()) }
    }

  }

  private fun performLoadNativoAd(nativoIndex: Int, sectionName: String?) {
    Timber.d("performLoadNativoAd")
    // With no section name there is nothing to request, so the feed collapses through its failure
    // path at once.
    if (TextUtils.isEmpty(sectionName)) {
      feed.onAdsLoadFailed(nativoIndex, sectionName)
    } else {
      // The feed holds the list only weakly. The adapter stored two lines below is the one showAds
      // later passes on.
      feed.recyclerRef = WeakReference(nativoRecyclerView)
      val nativoSectionAdapter = RNNtvSectionAdapter(
        activity,
        nativoIndex,
        nativoRecyclerView,
        RNNtvLandingPage(),
        feed
      )
      Timber.d("performLoadNativoAd: sectionUri $sectionName, index $nativoIndex")
      feed.sectionAdapter = nativoSectionAdapter
      NativoSDK.h(sectionName, nativoSectionAdapter)
    }
  }

}
