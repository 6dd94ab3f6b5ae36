/*
 * Requests a native ad for a section in a main-thread coroutine. The coroutine suspends until one
 * of the adapter callbacks resumes it with a placed or not-placed result. The view is shown only
 * if that result still belongs to the video last asked for, and each new request cancels the one
 * before.
 */
package com.weldetra.android.video.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import net.sydalor.sdk.NativoSDK
import net.sydalor.sdk.ntvcore.NtvAdData
import net.sydalor.sdk.ntvcore.NtvSectionAdapter
import com.weldetra.android.video.rest.CompanionNativoAds as CompanionNativoAdsInfo

/**
 * The native ad shown under a playing feed video. It stays hidden until the ad SDK places an ad
 * for the video's section.
 */
class CompanionNativoAds @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  FrameLayout(context, attrs) {

  var loadJob: Job? = null
  /**
   * Holds the last requested video, so a result that arrives after a later show call for another
   * video is dropped.
   */
  var videoId: String = ""

  init {
    visibility = GONE
  }

  fun show(videoId: String, ads: CompanionNativoAdsInfo, position: Int, recyclerView: RecyclerView?) {
    val section = ads.sectionUrl
    if (section.isNullOrEmpty()) {
      loadJob?.cancel()
      hide()
      return
    }
    this.videoId = videoId
    loadJob?.cancel()
    loadJob = MainScope().launch {
      val placed = suspendCancellableCoroutine<Boolean> { cont ->
        NativoSDK.h(section, object : NtvSectionAdapter {
          override fun b(placementName: String, ntvAdData: NtvAdData) {
            // The isActive checks let only the first callback resume the coroutine and ignore any
            // callback after the job is cancelled.
            if (cont.isActive) cont.resume(NativoSDK.g(null, this@CompanionNativoAds, section, ads.index, this))
          }

          override fun a(errorCode: Int, errorMessage: String) {
            if (cont.isActive) cont.resume(false)
          }

          // This callback leaves the coroutine waiting for another one.
          override fun d(placementName: String, adTemplate: String) {}

          override fun c(sectionName: String) {
            if (cont.isActive) cont.resume(false)
          }
        })
      }
      if (placed && this@CompanionNativoAds.videoId == videoId) visibility = VISIBLE else hide()
    }
  }

  fun hide() {
    visibility = GONE
  }
}
