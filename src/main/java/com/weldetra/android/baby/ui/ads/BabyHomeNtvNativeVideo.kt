/*
 * Sets up a home-screen native video ad on NtvNativeVideo by naming its layout and view ids, with
 * articleImage as the image view. Every playback callback is left empty. Player errors are only
 * logged through Timber at error level, and the ad-free action goes to
 * CommonHelpers.openAdFreePage with the same arguments as the other ad views.
 */
package com.weldetra.android.baby.ui.ads

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.ads.nativo.views.NtvNativeVideo
import com.weldetra.android.baby.R
import com.google.android.exoplayer2.ExoPlaybackException
import com.weldetra.android.baby.util.CommonHelpers
import timber.log.Timber

@StabilityInferred(parameters = 0)
class BabyHomeNtvNativeVideo(context: Context) : NtvNativeVideo(context) {
  override fun moreButtonId() = R.id.ads_more
  /**
   * Views this layout lacks return -1, which no generated resource id equals.
   */
  override fun iconViewId() = -1
  override fun advertiserViewId() = R.id.ad_advertiser
  override fun bodyViewId() = -1
  override fun layoutId() = R.layout.ads_nativo_home_video
  override fun onVideoStarted() {}
  override fun imageViewId() = R.id.articleImage
  override fun previewViewId() = -1
  override fun onVideoPaused() {}
  override fun onVideoResumed() {}
  override fun onVideoCompleted() {}
  override fun playButtonId() = -1
  override fun onVideoClicked() {}
  override fun headlineViewId() = R.id.ad_headline
  override fun openAdFree(activity: Activity, message: String, link: String) {
    CommonHelpers.openAdFreePage(link, ":", message, activity, "adfree")
  }
  
  override fun onPlayerError(e: ExoPlaybackException) {
    Timber.Forest.e(e)
  }
  
  companion object
}
