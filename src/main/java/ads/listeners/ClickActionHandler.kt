/*
 * Dispatches clicks from ad, video-list and player views by an integer type code. Each case casts
 * target and argument to the types it expects. It then forwards the click to an ad manager, a
 * share method, a React Native screen or the player controller. The casts are unchecked, so
 * pairing a type with the wrong target or argument throws ClassCastException on click. Type codes
 * above 5, and negative ones, all fall to the video-topic reply case.
 */
package ads.listeners

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.weldetra.android.ads.nativo.NativoAdsManager
import com.weldetra.android.baby.R
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.ads.CompanionNativeAdsView
import com.weldetra.android.video.ads.`CompanionNativeAdsView$onNativoAdsLoaded$1$1`
import com.weldetra.android.video.ads.NativoVideoAdsFeed
import com.weldetra.android.video.ads.`NativoVideoAdsFeed$showNativoAds$2$1`
import com.weldetra.android.video.ads.PlayerControllerV2
import com.weldetra.android.video.dailymotion.DailyMotionListFragment
import com.weldetra.android.video.dailymotion.DailyMotionVideo
import com.weldetra.android.video.events.PlayerMuteEvent
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.android.video.videolist.VideoListFragment
import com.google.android.gms.ads.nativead.NativeAd
import net.sydalor.sdk.ntvcore.NtvAdData

/**
 * Click listener shared by several views; [type] selects the action,
 * [target] and [argument] are the values that action works on.
 */
class ClickActionHandler(
  val type: Int,
  val target: Any,
  val argument: Any
) : View.OnClickListener {

  override fun onClick(v: View) {
    // Codes 0 and 1 both hand the click to NativoAdsManager with the same "ntvAds" tag but
    // different completion callbacks. Code 0 needs the view's activity and does nothing while it
    // is null.
    when (type) {
      // Nativo ad click in the companion ads view
      0 -> {
        val adsView = target as CompanionNativeAdsView
        val sectionUrl = argument as String
        adsView.activity?.let {
          NativoAdsManager.handleAdClick(it, v, sectionUrl, "ntvAds", `CompanionNativeAdsView$onNativoAdsLoaded$1$1`())
        }
      }
      // Nativo ad click in the video ads feed
      1 -> {
        val activity = target as Activity
        val sectionUrl = argument as String
        NativoAdsManager.handleAdClick(activity, v, sectionUrl, "ntvAds", `NativoVideoAdsFeed$showNativoAds$2$1`())
      }
      // Passes field c of the Nativo ad data to the feed's share; case 3 passes a Google native
      // ad's headline instead.
      2 -> {
        val feed = target as NativoVideoAdsFeed
        val adData = argument as NtvAdData
        feed.share(adData.c)
      }
      3 -> {
        val feed = target as NativoVideoAdsFeed
        val ad = argument as NativeAd
        feed.share(ad.headline)
      }
      // Opens the reply screen for a DailyMotion video
      4 -> {
        val fragment = target as DailyMotionListFragment
        val video = argument as DailyMotionVideo
        // The topic id travels as a string inside a nested topic map, next to the title, as the
        // initial props of the reply route.
        val topicMap: WritableMap = Arguments.createMap().apply {
          putString("id", video.topicId.toString())
        }
        val initialProps: WritableMap = Arguments.createMap().apply {
          putString("title", video.title)
          putMap("topic", topicMap)
        }
        val context = fragment.context
        Arguments.createMap()
        RNShellActivity.start(context, "/community/reply/create", null, initialProps)
      }
      // Toggles mute and updates the mute icon
      5 -> {
        val controller = target as PlayerControllerV2
        val videoTopic = argument as VideoTopic
        // toggleMute returns the new state, which picks the icon and is posted with the topic id
        // on the Train bus.
        val mute = controller.toggleMute()
        val muteView = v as ImageView
        muteView.setImageResource(if (mute) R.drawable.ic_mute else R.drawable.ic_unmute)
        Train.getInstance().post(PlayerMuteEvent(mute, videoTopic.id))
      }
      // Opens the reply screen for a video topic and remembers its id
      else -> {
        val fragment = target as VideoListFragment
        val topic = argument as VideoTopic
        val topicMap: WritableMap = Arguments.createMap().apply {
          putString("id", topic.id.toString())
        }
        val initialProps: WritableMap = Arguments.createMap().apply {
          putString("title", topic.title)
          putMap("topic", topicMap)
        }
        val context = fragment.context
        Arguments.createMap()
        RNShellActivity.start(context, "/community/reply/create", null, initialProps)
        // Set after the screen is launched; unlike case 4, this branch records the replied topic
        // on the fragment.
        fragment.replyTopicId = topic.id
      }
    }
  }
}
