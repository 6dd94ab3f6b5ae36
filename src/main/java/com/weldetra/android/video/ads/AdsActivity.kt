/*
 * Shows a video ad screen that closes itself on an ad error, when all ads complete, or on a skip,
 * acting as the ad SDK's error and event listener. It also builds a fling detector that finishes
 * the screen on a downward fling.
 */
package com.weldetra.android.video.ads

import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import app.mfa.SheetTouchListener
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.weldetra.android.prime.databinding.VideoAdsActivityBinding
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import ui.clicks.ViewClickDispatcher

/**
 * Full-screen video ad: a downward fling closes the screen,
 * and so does the end of the ads or an ad error.
 */
class AdsActivity : BaseActivity(), AdErrorEvent.AdErrorListener, AdEvent.AdEventListener {
  lateinit var binding: VideoAdsActivityBinding
  lateinit var mDetector: GestureDetector
  var adsManager: AdsManager? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = VideoAdsActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    mDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
      // Returning true from onDown lets the detector go on to report the fling.
      override fun onDown(e: MotionEvent): Boolean = true

      override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // The fling must be downward and mainly vertical. A velocityY of 1200 with a velocityX of
        // -300 finishes the screen, but 300 with 900, or any upward fling, does not.
        if (velocityY > Math.abs(velocityX)) {
          finish()
          return true
        }
        return false
      }
    })
    binding.root.setOnTouchListener(SheetTouchListener(this, 1))
    binding.moreButton.setOnClickListener(ViewClickDispatcher(this, 13))
  }

  fun logEvent(name: String) {
    Blaster.logEvent(name)
  }

  override fun onAdError(adErrorEvent: AdErrorEvent) {
    finish()
  }

  override fun onAdEvent(adEvent: AdEvent) {
    // Any other event type, such as a start or a pause, leaves the screen open.
    if (adEvent.type == AdEvent.AdEventType.ALL_ADS_COMPLETED || adEvent.type == AdEvent.AdEventType.SKIPPED) {
      finish()
    }
  }
}
