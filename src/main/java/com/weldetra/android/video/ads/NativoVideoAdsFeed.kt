/*
 * A feed cell shows either a Google native ad or a Nativo video ad in one inflated layout. It
 * starts collapsed at 1x1. showAds, or the load callback's onNativeLoaded, expands it to full
 * width and wrap-content height and switches between the video frame and the call-to-action
 * button. onAdsLoadFailed shrinks it back to 1x1. recyclerRef and sectionAdapter must be set
 * before showAds, or it takes the failure path.
 */
package com.weldetra.android.video.ads

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.weldetra.android.ads.BaseDFPAdsManager
import com.weldetra.android.ads.DFPAdsViewImpl
import com.weldetra.android.ads.DFPAdsViewImpl.AdsViewHolder
import com.weldetra.android.ads.nativo.views.NtvNativeVideo
import com.weldetra.android.baby.R
import com.weldetra.android.freeway.rn.ads.nativo.RNNtvLandingPage
import com.weldetra.android.freeway.rn.ads.nativo.RNNtvSectionAdapter
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.prime.databinding.PrimeNativoFullVideoAdsBinding
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.video.events.VideoListActionEvent
import com.weldetra.android.video.events.VideoListActionType
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.android.video.utils.NumberUtils
import com.weldetra.android.video.utils.findActivity
import com.google.android.exoplayer2.ExoPlaybackException
import com.weldetra.android.baby.util.CommonHelpers
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

import java.lang.ref.WeakReference
import java.util.Date

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import net.sydalor.sdk.NativoSDK
import net.sydalor.sdk.ntvcore.NtvAdData
import net.sydalor.sdk.ntvmanager.NtvManagerImpl

import timber.log.Timber

@StabilityInferred(parameters = 0)
class NativoVideoAdsFeed(
  context: AppCompatActivity,
  attrs: AttributeSet?,
  defStyleAttr: Int,
) : ConstraintLayout(context, attrs, defStyleAttr), RNNtvSectionAdapter.AdsLoadCallback, DFPAdsViewImpl {

  /**
   * lateinit, so reading it before assignment throws; isResumed reads it.
   */
  lateinit var dfpAdsManager: BaseDFPAdsManager

  init {
    Injection.inject(context, this)
  }

  /**
   * Inflated with attachToParent false and added explicitly in the next init block. Initializers
   * run in declaration order, so binding exists before any later init uses it.
   */
  val binding = PrimeNativoFullVideoAdsBinding.inflate(LayoutInflater.from(context), this, false)

  init {
    addView(binding.root)
  }

  /**
   * Maps layout views to their roles for binding a Google native ad; getHolder returns this same
   * instance to the load callback.
   */
  private val adsViewHolder =
    AdsViewHolder(
      nativeAdView = binding.root,
      mediaView = binding.adMedia,
      headlineView = binding.adHeadline,
      bodyView = binding.adBody,
      callToActionView = binding.callToAction,
      iconView = binding.adsAvatar,
      advertiserView = binding.adAdvertiser,
      closeButton = binding.adsMore,
    )

  var sectionAdapter: RNNtvSectionAdapter? = null
  /**
   * Shown as the view-count text; nothing in this class changes it from 0.
   */
  var viewCount = 0

  init {
    NativoSDK.i(RNNtvLandingPage())
    val instream = NTVFullScreenVideo()
    synchronized(NativoSDK::class.java) {
      (NtvManagerImpl.a() as NtvManagerImpl).b(instream)
    }
    // The view starts as a 1x1 placeholder until an ad is shown; onAdsLoadFailed returns it to
    // this size.
    layoutParams = ViewGroup.LayoutParams(1, 1)
    // Vote and comment labels use quantity 0 with an empty format argument.
    binding.viewVote.text = resources.getQuantityString(R.plurals._s_upvote, 0, "")
    binding.viewComments.text = resources.getQuantityString(R.plurals._s_comment, 0, "")
    binding.viewSeeMore.also {
      it.visibility = View.VISIBLE
      // The body starts clamped to one line until see-more is tapped.
      binding.adBody.maxLines = 1
      it.setOnClickListener { view ->
        // Expand the ad body and hide the "see more" button
        binding.adBody.maxLines = Int.MAX_VALUE
        view.visibility = View.GONE
      }
    }
  }

  /**
   * If ntvAdData or sectionName is null, or the recycler view has been collected, the cell
   * collapses instead of showing an ad.
   */
  override fun showAds(sectionName: String?, index: Int, ntvAdData: NtvAdData?) {
    val nativoRecyclerView = recyclerRef.get()
    if (ntvAdData == null || nativoRecyclerView == null || sectionName == null) {
      onAdsLoadFailed(index, sectionName)
      return
    }

    // Reassigning layoutParams makes the change trigger a relayout.
    layoutParams?.let {
      it.width = ViewGroup.LayoutParams.MATCH_PARENT
      it.height = ViewGroup.LayoutParams.WRAP_CONTENT
      this.layoutParams = it
    }
    binding.root.visibility = View.VISIBLE
    // Nativo ads play in the video frame, so the call-to-action button is hidden.
    binding.videoFrame.visibility = View.VISIBLE
    binding.callToAction.visibility = View.GONE

    Timber.d("showAds")
    // The view-count text is fixed here. The template's formatDate puts it in front of the
    // relative date.
    val nativeVideo = NativoVideoAdsTemplate(index, formatViewCount(viewCount))
    nativeVideo.setAdsView(this)
    val nativoSectionAdapter = sectionAdapter
    // Either a missing adapter or a false return from NativoSDK.g reports the placement as failed
    // for this section.
    if (nativoSectionAdapter == null
      || !NativoSDK.g(nativeVideo, nativoRecyclerView, sectionName, index, nativoSectionAdapter)
    ) {
      nativoSectionAdapter?.onAdPlacementFailed(sectionName)
    }
    // Without an activity, the more and share buttons keep whatever listeners they had before.
    val activity = findActivity(context, this)
    if (activity != null) {
      binding.adsMore.setOnClickListener {
        NativeNavigatorUtil.openPage(activity, "adfree", "video feed companion:$sectionName")
      }
      binding.viewShare.setOnClickListener { share(ntvAdData.title.orEmpty()) }
    }
  }

  /**
   * Still hands a template to NativoSDK.g, but with an EmptyNativoSectionAdapter. It then
   * collapses the view to 1x1 so the slot takes no visible room.
   */
  override fun onAdsLoadFailed(index: Int, sectionName: String?) {
    Timber.d("load nativo ads failed")
    val nativeVideo = NativoVideoAdsTemplate(index, formatViewCount(viewCount))
    nativeVideo.setAdsView(this)
    NativoSDK.g(nativeVideo, recyclerRef.get(), sectionName, index, EmptyNativoSectionAdapter())
    layoutParams?.let {
      it.width = 1
      it.height = 1
      this.layoutParams = it
    }
  }

  fun formatViewCount(viewCount: Int): String {
    return NumberUtils.formatCount(resources, viewCount, R.plurals._s_view)
  }

  /**
   * Tells the Nativo video base which view ids in the layout hold each field. index is the feed
   * position sent with the play-next event.
   */
  class NativoVideoAdsTemplate(private val index: Int, private val viewCountTextMessage: String) :
    NtvNativeVideo() {

    override fun getTitleLabelId(): Int = R.id.ad_headline

    override fun getBodyLabelId(): Int = R.id.adBody

    override fun getAvatarImageId(): Int = R.id.adsAvatar

    override fun getAdvertiserLabelId(): Int = R.id.ad_advertiser

    override fun getPreviewImageId(): Int = R.id.articleImage

    override fun getMoreButtonId(): Int = R.id.ads_more

    override fun getDateLabelId(): Int = R.id.adsDate

    override fun getLayoutId(): Int = LAYOUT_ID

    override fun onVideoPlay() {}

    override fun getSponsoredIndicatorId(): Int {
      return -1
    }

    override fun onVideoEnded() {
      // A finished ad video posts PLAY_NEXT with this slot's index on the Train bus, with a new
      // VideoTopic and a null payload.
      Train.getInstance().post(VideoListActionEvent(VideoTopic(), index, VideoListActionType.PLAY_NEXT, null))
    }

    override fun onVideoPause() {}

    override fun onVideoError(exoPlaybackException: ExoPlaybackException) {
      Timber.e(exoPlaybackException)
    }

    override fun onVideoResume() {}

    override fun onVideoStop() {}

    override fun onVideoReset() {}

    override fun formatDate(date: Date): String {
      val time = date.time
      // This is wall-clock time, which getRelativeTimeSpanString takes as "now". For an ad dated
      // two hours back, the result is the view-count text, a bullet, then an abbreviated
      // two-hours-ago span.
      val elapsedMillis = System.currentTimeMillis()
      val relativeDate = DateUtils.getRelativeTimeSpanString(
        time,
        elapsedMillis,
        0,
        DateUtils.FORMAT_ABBREV_ALL
      )
      return "$viewCountTextMessage • $relativeDate"
    }

    override fun openAdFree(activity: Activity?, url: String?, packageName: String?) {
      // A null activity makes the method return without opening anything.
      CommonHelpers.openAdFreePage(packageName, ":", url, activity ?: return, "adfree")
    }

    companion object {

      private val LAYOUT_ID = R.layout.prime_nativo_full_video_ads
    }
  }

  @MainThread
  override fun bindNativeAd(
    nativeAd: NativeAd,
    viewHolder: AdsViewHolder,
    adUnitId: String,
    resetVideoVisibility: ((NativeAdView) -> Unit)?,
  ) {
    // Only delegates to the interface's default binding; @MainThread requires a UI-thread caller.
    super.bindNativeAd(nativeAd, viewHolder, adUnitId, resetVideoVisibility)
  }

  /**
   * Each loaded ad unit opens the ad-free page, with the unit id in the source label.
   */
  override fun onAdUnitLoaded(unitId: String) {
    NativeNavigatorUtil.openPage(context, "adfree", "video feed companion:$unitId")
  }

  /**
   * get() returns null when the list was never set or has been collected, and showAds treats that
   * as failure.
   */
  var recyclerRef: WeakReference<RecyclerView> = WeakReference<RecyclerView>(null)

  fun share(url: String) {
    // Only an AppCompatActivity can share; otherwise the call does nothing.
    val activity = getActivity() as? AppCompatActivity ?: return
    // On Android 9 and below, a missing storage permission either shows a toast or requests it
    // with code 100. Both cases return, so the user must tap share again after granting.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
      val permissionGranted = ContextCompat.checkSelfPermission(
        activity,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
      )
      if (permissionGranted != PackageManager.PERMISSION_GRANTED) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
          )
        ) {
          Toast.makeText(
            activity,
            "cannot access external storage, share failed!",
            Toast.LENGTH_SHORT
          ).show()
        } else {
          ActivityCompat.requestPermissions(
            activity,
            arrayOf(
              Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            100
          )
        }
        return
      }
    }
    // Share only once the ad view has been laid out
    if (width <= 0 || height <= 0) {
      return
    }
    // Launched in GlobalScope, so the share work is not tied to this view's or activity's
    // lifecycle.
    GlobalScope.launch {
      activity.shareNativoAd(this@NativoVideoAdsFeed, url)
    }
  }

  override fun getActivity(): Activity? {
    return findActivity(context, this)
  }

  fun getHolder(): AdsViewHolder {
    return adsViewHolder
  }

  override fun isAdVisible(): Boolean {
    val activity = findActivity(context, this)
    // A finishing activity counts as not visible.
    return activity != null && !activity.isFinishing
  }

  override fun isResumed(): Boolean {
    // Reports true exactly when the user is not premium; no lifecycle state is checked.
    return !dfpAdsManager.isPremium
  }

  override fun onAdClick(context: Context, adUnitId: String, view: View) {
    // A tap on the ad opens the overflow menu anchored to the tapped view.
    showOverflowMenu(context, view, adUnitId)
  }
}
