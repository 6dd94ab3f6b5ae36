/*
 * Stores the ads manager from a finished IMA load on the activity, subscribes the activity to its
 * errors and events, then initializes it.
 */
package ads.listeners

import com.weldetra.android.video.ads.AdsActivity
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings

class AdsLoadedCallback(
  val activity: AdsActivity,
  val renderingSettings: AdsRenderingSettings
) : AdsLoader.AdsLoadedListener {
  override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
    activity.adsManager = adsManagerLoadedEvent.adsManager
    activity.adsManager!!.addAdErrorListener(activity)
    activity.adsManager!!.addAdEventListener(activity)
    // Listeners go on first so events raised by init reach the activity.
    activity.adsManager!!.init(renderingSettings)
  }
}
