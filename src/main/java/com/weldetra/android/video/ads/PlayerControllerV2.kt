/*
 * Runs one ExoPlayer for a video topic, optionally wrapping the content in an IMA ads source whose
 * tag carries APS bid and custom targeting parameters, and reports a PlayerState machine to a
 * listener. loadVideo sets up the player right away, then launches a main-thread coroutine that
 * builds the media source and prepares it. Player callbacks (onPlayerStateChanged, onPlayerError)
 * and IMA ad events (onAdEvent) drive moveToState, which notifies the listener with companion
 * visibility and the shared AdsInfo. loadVideo registers the controller as a lifecycle observer:
 * ON_PAUSE pauses, ON_RESUME resumes from the saved intent, and ON_DESTROY releases everything and
 * returns to IDLE. No state change is reported until loadVideo has set currentTopic.
 */
package com.weldetra.android.video.ads

import android.net.Uri
import android.text.TextUtils
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.weldetra.android.ads.debug.AdsDebugConfig
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.video.rest.VideoTopic
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import java.util.UUID
import kotlin.Pair
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The lifecycle owner both scopes the load coroutine and is observed for pause, resume and
 * destroy; videoCache backs every content data source.
 */
@Suppress("TooManyFunctions")
class PlayerControllerV2(
  private val lifeCycleOwner: LifecycleOwner,
  adsPlayerView: AdsPlayerView,
  private val videoCache: SimpleCache
) : LifecycleObserver, AdEvent.AdEventListener, CustomPlayerEventListener() {

  /**
   * Stored through the AdsPlayerViewImpl interface, so only that interface's members are used
   * here.
   */
  private val adsPlayerView: AdsPlayerViewImpl = adsPlayerView

  var listener: OnStateChangeListener? = null
  var currentTopic: VideoTopic? = null

  /**
   * Reused across loads; only destroy releases it and sets it to null.
   */
  var player: SimpleExoPlayer? = null
  var adsLoader: ImaAdsLoader? = null
  var mediaSource: MediaSource? = null

  /**
   * Last non-zero volume before muting, restored on unmute; it starts at 0.0, so unmuting before
   * any mute sets volume 0.
   */
  private var savedVolume = 0.0f
  /**
   * The play intent carried across host pause and resume, updated by loadVideo, onHostPause and
   * CONTENT_ERROR.
   */
  var wasPlaying = false

  /**
   * Random per controller instance and used only to prefix state-transition logs.
   */
  private val sessionId = UUID.randomUUID().toString()
  private var playerState: PlayerState = PlayerState.IDLE

  /**
   * LOADED counts as both a resume and a pause state, so a freshly loaded player can move either
   * way.
   */
  val isResumeState: Boolean
    get() = playerState == PlayerState.ADS_RESUME
        || playerState == PlayerState.CONTENT_RESUME
        || playerState == PlayerState.LOADED

  val isPauseState: Boolean
    get() = playerState == PlayerState.ADS_PAUSE
        || playerState == PlayerState.CONTENT_PAUSE
        || playerState == PlayerState.LOADED

  private val adsInfo = AdsInfo()

  /**
   * Synchronized so transitions from player, ad and lifecycle callbacks are applied one at a time;
   * a missing topic or an unchanged state is a no-op and notifies nobody.
   */
  @Synchronized
  fun moveToState(state: PlayerState) {
    val topic = currentTopic ?: return
    val current = playerState
    if (state == current) return

    when (state) {
      PlayerState.CONTENT_ERROR -> {
        wasPlaying = false
        player?.playWhenReady = false
      }
      else -> {
      }
    }

    Timber.d("$sessionId moveToState: current $current, move to $state")
    playerState = state
    // The companion counts as visible only when its container has children and a measured height
    // above zero.
    listener?.onStateChanged(
      state,
      topic,
      PlayInfo(
        adsPlayerView.companionAdsContainer.childCount > 0
            && adsPlayerView.companionAdsContainer.measuredHeight > 0
      ),
      adsInfo
    )
  }

  /**
   * Returns before media is set; the coroutine below builds the source only if the topic, a
   * resumed host and the READY state all still hold when it runs.
   */
  fun loadVideo(context: AppCompatActivity, video: VideoTopic, wasPlaying: Boolean?, muted: Boolean) {
    Timber.d("${hashCode()} loadVideo: video.id:${video.id}")
    lifeCycleOwner.lifecycle.addObserver(this)

    // A repeated load of the same topic is only logged; the load still proceeds.
    if (currentTopic != null && video.id == currentTopic?.id) {
      Timber.d("${hashCode()} loadVideo: redundant load")
    }

    listener?.onBufferingChanged(true)
    currentTopic = video

    // A new player gets this controller as listener once at build time; a reused player keeps its
    // existing registration.
    val newPlayer = player ?: SimpleExoPlayer.Builder(context)
      .setTrackSelector(
        DefaultTrackSelector(
          context,
          AdaptiveTrackSelection.Factory()
        )
      )
      .build().apply {
        addListener(this@PlayerControllerV2)
      }

    // Stops the old playback before the player is replaced or reused; when reused, newPlayer is
    // that same player.
    player?.stop()
    player = newPlayer

    adsPlayerView.run {
      // Inside run, player resolves to the view's player, so prev is the one the view showed
      // before.
      val prev = player
      Timber.d("ads player view set player, prev player: $prev, new player: $newPlayer")
      setPlayer(newPlayer)
    }

    // A null argument keeps the previous play intent.
    if (wasPlaying != null) {
      this.wasPlaying = wasPlaying
      player?.playWhenReady = wasPlaying
    }

    // Toggles only when the current mute status differs: volume 1.0 with muted true gives false !=
    // true, so toggleMute saves 1.0 and sets 0.
    if (((player?.volume ?: -1.0f) == 0.0f) != muted) {
      toggleMute()
    }

    // A topic that was playing or loaded is paused and its intent cleared before the new topic
    // starts.
    if (isResumeState) {
      this.wasPlaying = false
      pausePlayer()
    }

    // READY is what the coroutine checks; any transition before it runs cancels the load.
    moveToState(PlayerState.READY)

    // The old loader is released here but only replaced when ads are loaded below.
    adsLoader?.release()
    lifeCycleOwner.lifecycleScope.launch(Dispatchers.Main) {
      val validETSTopic = currentTopic?.id == video.id
      if (!validETSTopic || !lifeCycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) ||
        playerState != PlayerState.READY
      ) {
        Timber.d("${hashCode()} loadVideo: cancel")
        return@launch
      }

      // Ads are only requested when the user has no ad-free access, the config enables them and the topic has a tag
      val adFree = Swerve.getInstance().isAdFree()
      // Reloads the debug config from preferences on every load before adDebugFlagF is read.
      AdsDebugConfig.loadFromPreferences(context)
      val loadAds = !adFree && AdsDebugConfig.adDebugFlagF && video.adTag.isNotEmpty()

      val videoUrl = video.videoUrl
      if (videoUrl == null || videoUrl.isEmpty()) {
        Timber.w("video url is null")
        return@launch
      }

      val contentMediaSource: BaseMediaSource
      val videoUri = Uri.parse(videoUrl)
      val userAgent = Util.getUserAgent(context, "Nurture")
      // Content bytes go through the cache, with an HTTP source as upstream.
      val cacheDataSourceFactory = CacheDataSourceFactory(videoCache, DefaultHttpDataSourceFactory(userAgent))
      val type = Util.inferContentType(videoUri)

      Timber.d("${hashCode()} loadVideo: contentType $type")
      // The type is inferred from the URI; DASH fetches its manifest through a plain HTTP factory
      // but chunks through the cache, and anything not DASH or HLS is played as progressive.
      contentMediaSource = when (type) {
        C.TYPE_DASH -> {
          DashMediaSource.Factory(
            DefaultDashChunkSource.Factory(cacheDataSourceFactory),
            DefaultHttpDataSourceFactory(userAgent)
          ).createMediaSource(videoUri)
        }
        C.TYPE_HLS -> {
          HlsMediaSource.Factory(cacheDataSourceFactory)
            .createMediaSource(videoUri)
        }
        else -> {
          val tmpUri = MediaItem.Builder().setUri(videoUri).build()
          ProgressiveMediaSource.Factory(cacheDataSourceFactory)
            .createMediaSource(tmpUri)
        }
      }

      val adTag: String? = if (loadAds) {
        // Suspends until the APS callback resumes; null when no size, no slot or a failed bid.
        val DTBParams: Map<String, String>? = loadApsAds(video.slotUUID)
        val adTagParams = Swerve.getInstance().getAdCustomParams()
        // APS parameters go in first, so a custom parameter with the same key overwrites the APS
        // value.
        val paramsMap = mutableMapOf<String, String>().apply {
          DTBParams?.let { putAll(it) }
          adTagParams?.let { putAll(it) }
        }

        // Pairs are joined unencoded, e.g. {a=1, b=2} gives "a=1&b=2"; the builder encodes the
        // whole value once it is appended as a single query parameter.
        val params = paramsMap.entries.map { (k, v) -> "$k=$v" }.joinToString("&")
        val tagUriExplore = Uri.parse(video.adTag)
        val tagUriBuilder = tagUriExplore.buildUpon()

        val list = tagUriExplore.getQueryParameters("cust_params")

        // The targeting parameters are sent in the "cust_params" query parameter of the tag
        if (list.isEmpty()) {
          Timber.d("no old param")
          tagUriBuilder.appendQueryParameter("cust_params", params)
        } else {
          Timber.d("has old param")
          // Rebuilds the query without cust_params, keeping every other parameter and repeated
          // value, then appends a merged cust_params with the new pairs before the old ones:
          // ?iu=x&cust_params=k%3Dv with "a=1" becomes iu=x&cust_params=a=1&k=v, encoded.
          tagUriBuilder.clearQuery()
          tagUriExplore.queryParameterNames.filter { it != "cust_params" }.forEach { name ->
            tagUriExplore.getQueryParameters(name).forEach { tagUriBuilder.appendQueryParameter(name, it) }
          }
          tagUriBuilder.appendQueryParameter("cust_params", "$params&${list.joinToString("&")}")
        }

        tagUriBuilder.build().toString()
      } else {
        null
      }

      Timber.d("${hashCode()} loadVideo: adTag:$adTag")

      if (adTag.isNullOrEmpty()) {
        mediaSource = contentMediaSource
      } else {
        // This controller receives the ad events; the player callback only feeds ad progress to
        // the view.
        val loader = ImaAdsLoader.Builder(context).setAdEventListener(this@PlayerControllerV2)
          .setVideoAdPlayerCallback(object : VideoAdPlayer.VideoAdPlayerCallback {
            override fun onError(adMediaInfo: AdMediaInfo?) {
            }

            override fun onPause(adMediaInfo: AdMediaInfo?) {
            }

            override fun onVolumeChanged(adMediaInfo: AdMediaInfo?, i: Int) {}

            override fun onAdProgress(adMediaInfo: AdMediaInfo?, videoProgressUpdate: VideoProgressUpdate?) {
              // After a skip, progress is ignored until the next ad start resets skipped.
              if (videoProgressUpdate != null && !adsInfo.skipped) {
                adsInfo.adPositionSeconds = videoProgressUpdate.currentTimeMs / 1000.0
                adsPlayerView.setProgressListener(
                  videoProgressUpdate.currentTimeMs / 1000.0f to videoProgressUpdate.durationMs / 1000.0f
                )
              }
            }

            override fun onResume(adMediaInfo: AdMediaInfo?) {
            }

            override fun onContentComplete() {
            }

            override fun onPlay(adMediaInfo: AdMediaInfo?) {
              Timber.d("on ad play, ${currentTopic?.title}, $adsPlayerView, $player")
            }

            override fun onEnded(adMediaInfo: AdMediaInfo?) {
            }

            override fun onLoaded(adMediaInfo: AdMediaInfo?) {
            }

            override fun onBuffering(adMediaInfo: AdMediaInfo?) {
            }
          }).build()
        adsLoader = loader
        // The loader is attached to the player before the ads source is set and prepared.
        loader.setPlayer(player)
        // The tag string doubles as the ads id; ad media is loaded through a default data source,
        // not the cache, and drawn over the view's player view.
        mediaSource = AdsMediaSource(
          contentMediaSource, DataSpec(Uri.parse(adTag)),
          adTag, DefaultMediaSourceFactory(
            DefaultDataSourceFactory(context, userAgent)
          ), loader, adsPlayerView.adsPlayerView
        )
      }
      // If destroy released the player meanwhile, the null-safe calls skip setting and preparing.
      player?.setMediaSource(mediaSource!!)
      player?.prepare()
    }
  }

  /**
   * Requests APS video bids for the player's current size; resumes with null when the size
   * or the slot is missing or the request fails.
   */
  private suspend fun loadApsAds(slotUUID: String?): Map<String, String>? = suspendCoroutine { cont ->
    val (w, h) = adsPlayerView.playerViewSize
    // Both dimensions must be positive and a slot given; otherwise the coroutine resumes at once
    // with null.
    if (w > 0 && h > 0 && !TextUtils.isEmpty(slotUUID)) {
      val adLoader = DTBAdRequest()
      adLoader.setSizes(DTBAdSize.DTBVideo(w, h, slotUUID))
      adLoader.loadAd(object : DTBAdCallback {
        override fun onSuccess(dtbAdResponse: DTBAdResponse) {
          Timber.d("loadApsAds onSuccess")
          dtbAdResponse.defaultVideoAdsRequestCustomParams.forEach { (key, value) ->
            Timber.d("dtb k:$key v:$value")
          }
          // Each branch resumes exactly once, with the response's default video custom parameters
          // on success.
          cont.resume(dtbAdResponse.defaultVideoAdsRequestCustomParams)
        }

        override fun onFailure(adError: AdError) {
          Timber.e("loadApsAds onFailure ${adError.message}")
          cont.resume(null)
        }
      })
    } else {
      cont.resume(null)
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun destroy() {
    // Read before playback stops so the pause state reported below matches what was on screen.
    val isPlayingAd = player?.run { isPlayingAd } == true
    player?.playWhenReady = false
    // Removed first so release does not fire player callbacks into this controller.
    player?.removeListener(this)
    when {
      // Only a resumed or loaded controller reports a pause before teardown.
      !isResumeState -> {
        // do nothing
      }
      isPlayingAd -> moveToState(PlayerState.ADS_PAUSE)
      else -> moveToState(PlayerState.CONTENT_PAUSE)
    }
    wasPlaying = false
    lifeCycleOwner.lifecycle.removeObserver(this)
    adsLoader?.release()
    adsLoader = null
    player?.release()
    player = null
    adsPlayerView.apply {
      setPlayer(null)
      setProgressListener(null)
    }
    // IDLE is still reported because currentTopic is not cleared.
    moveToState(PlayerState.IDLE)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onHostPause() {
    // Remembers the current play intent so the matching resume can restore it.
    if (player?.playWhenReady != wasPlaying) {
      wasPlaying = player?.playWhenReady ?: false
    }
    pausePlayer()
  }

  /**
   * An ads state pauses as ADS_PAUSE and any other resume state, LOADED included, as
   * CONTENT_PAUSE; READY only clears playWhenReady, and all other states are left untouched.
   */
  fun pausePlayer() {
    if (isResumeState) {
      when (playerState) {
        PlayerState.ADS_RESUME, PlayerState.ADS_PAUSE -> moveToState(PlayerState.ADS_PAUSE)
        else -> moveToState(PlayerState.CONTENT_PAUSE)
      }
      player?.playWhenReady = false
    } else if (playerState == PlayerState.READY) {
      player?.playWhenReady = false
    }
  }

  /**
   * Returns true when this call muted: volume 0.6 saves 0.6, sets 0 and returns true; the next
   * call restores 0.6 and returns false. With no player, nothing changes and true is returned.
   */
  fun toggleMute(): Boolean {
    val currentVolume = player?.volume ?: -1.0f
    val isMuted = currentVolume != 0.0f

    if (isMuted) {
      if (currentVolume > 0.0f) {
        savedVolume = currentVolume
      }
      player?.volume = 0.0f
    } else {
      player?.volume = savedVolume
    }
    return isMuted
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun resumeIfNeed() {
    // Resumes only from a pause state, LOADED included, mapping ad states to ADS_RESUME and the
    // rest to CONTENT_RESUME; without a saved intent it pauses instead.
    if (wasPlaying) {
      if (isPauseState) {
        when (playerState) {
          PlayerState.ADS_PAUSE, PlayerState.ADS_RESUME -> {
            moveToState(PlayerState.ADS_RESUME)
          }
          else -> moveToState(PlayerState.CONTENT_RESUME)
        }
        player?.playWhenReady = true
      }
    } else {
      wasPlaying = false
      pausePlayer()
    }
  }

  override fun onAdEvent(adEvent: AdEvent) {
    Timber.d("${hashCode()} onAdEvent:" + adEvent.type + " id:" + adEvent.ad?.adId + " title:" + adEvent.ad?.title)
    if (adEvent.type == AdEvent.AdEventType.LOADED) {
      adEvent.ad?.let { ad ->
        val className = ad.javaClass.name

        val info = buildString {
          append("\ntitle                    :").append(ad.title)
          append("\ndescripti                :").append(ad.description)
          append("\ncontentType              :").append(ad.contentType)
          append("\nadvertiserNa             :").append(ad.advertiserName)
          append("\nduration                 :").append(ad.duration)
          append("\nadId                     :").append(ad.adId)
          append("\ncreativeId               :").append(ad.creativeId)
          append("\ncreativeAdId             :").append(ad.creativeAdId)
          append("\nadSystem                 :").append(ad.adSystem)
        }
        Timber.d("$className@${ad.hashCode()}:$info")
      }
    }
    adEvent.ad?.apply {
      adsInfo.adId = adId
      // A pod index of -1 maps to "end", 0 to "before", and any other index, or none, to "middle".
      adsInfo.podPosition = when (adPodInfo?.podIndex) {
        -1 -> "end"
        0 -> "before"
        else -> "middle"
      }
    }
    when (adEvent.type) {
      AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED, AdEvent.AdEventType.RESUMED -> {
        // Coming from CONTENT_RESUME, the content pause is reported first, so the listener sees
        // CONTENT_PAUSE before ADS_RESUME.
        if (AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED == adEvent.type &&
          playerState == PlayerState.CONTENT_RESUME
        ) {
          moveToState(PlayerState.CONTENT_PAUSE)
        }
        if (isPauseState) {
          adsInfo.adPositionSeconds = 0.0
          moveToState(PlayerState.ADS_RESUME)
          // Reset after the notification, so the listener still sees the previous ad's skipped
          // flag during ADS_RESUME.
          adsInfo.skipped = false
        }
      }

      // Clears the ad progress bar; content resumes only from a pause state.
      AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
        adsPlayerView.setProgressListener(null)
        if (isPauseState) {
          moveToState(PlayerState.CONTENT_RESUME)
        }
      }

      AdEvent.AdEventType.COMPLETED, AdEvent.AdEventType.ALL_ADS_COMPLETED, AdEvent.AdEventType.SKIPPED -> {
        // Skipped and completed are kept mutually exclusive for the last ad.
        if (adEvent.type == AdEvent.AdEventType.SKIPPED) {
          adsInfo.completed = false
          adsInfo.skipped = true
        } else {
          adsInfo.skipped = false
          adsInfo.completed = true
        }
        adsPlayerView.setProgressListener(null)
        // A finished ad leaves ADS_PAUSE; the move back to content waits for
        // CONTENT_RESUME_REQUESTED.
        if (playerState == PlayerState.ADS_RESUME) {
          moveToState(PlayerState.ADS_PAUSE)
        }
      }
      else -> {
      }
    }
  }

  override fun onPlayerError(error: ExoPlaybackException) {
    // Routed through moveToState, which also stops playback and clears wasPlaying.
    moveToState(PlayerState.CONTENT_ERROR)
  }

  override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    Timber.d("${hashCode()} onPlayerStateChanged: playWhenReady:$playWhenReady playbackState:$playbackState")

    listener?.onBufferingChanged(playbackState == Player.STATE_BUFFERING)

    when (playbackState) {
      // The first STATE_READY after a load moves READY to LOADED, which counts as both pause and
      // resume, so playWhenReady true then gives canResume and CONTENT_RESUME or ADS_RESUME in the
      // same call.
      Player.STATE_READY -> {
        if (playerState == PlayerState.READY) {
          moveToState(PlayerState.LOADED)
        }
        val isPlayingAd = player?.isPlayingAd == true
        // Both flags depend on opposite playWhenReady values, so at most one is true.
        val canResume = isPauseState && playWhenReady
        val canPause = isResumeState && !playWhenReady
        if (isPlayingAd) {
          when {
            canResume -> {
              moveToState(PlayerState.ADS_RESUME)
            }
            canPause -> {
              moveToState(PlayerState.ADS_PAUSE)
            }
          }
        } else {
          when {
            canResume -> {
              moveToState(PlayerState.CONTENT_RESUME)
            }
            canPause -> {
              moveToState(PlayerState.CONTENT_PAUSE)
            }
          }
        }
      }
      Player.STATE_ENDED -> {
        if (isPauseState || isResumeState) {
          // COMPLETED is reported only when no later window exists and the player was in a resume
          // state.
          if (player?.nextWindowIndex == C.INDEX_UNSET && isResumeState) {
            moveToState(PlayerState.COMPLETED)
          }
        }
      }
    }
  }

  /**
   * Carries companion visibility as measured in moveToState.
   */
  class PlayInfo(val companionVisible: Boolean)

  /**
   * One instance per controller, changed in place and passed on every notification, so a listener
   * that keeps it sees later changes.
   */
  class AdsInfo {
    var skipped: Boolean = false
    var adId: String = ""
    var completed: Boolean = false
    var adPositionSeconds: Double = 0.0
    var podPosition: String = ""
  }

  interface OnStateChangeListener {
    fun onBufferingChanged(buffering: Boolean)
    fun onStateChanged(state: PlayerState, topic: VideoTopic, playInfo: PlayInfo, adsInfo: AdsInfo)
  }

  /**
   * Normal flow is IDLE, READY from loadVideo, LOADED on first ready, then ad and content resume
   * or pause states until COMPLETED; CONTENT_ERROR follows a player error and destroy returns to
   * IDLE.
   */
  enum class PlayerState {
    IDLE,
    READY,
    LOADED,
    ADS_RESUME,
    ADS_PAUSE,
    CONTENT_RESUME,
    CONTENT_PAUSE,
    CONTENT_ERROR,
    COMPLETED;
  }

  interface AdsPlayerViewImpl {
    val player: Player?
    val adsPlayerView: PlayerView
    val companionAdsContainer: ViewGroup
    /**
     * Width and height of the player view; both must be positive for an APS bid to be requested.
     */
    val playerViewSize: Pair<Int, Int>
    fun setPlayer(player: ExoPlayer?)
    /**
     * A (position, duration) pair in seconds, or null to clear the progress display.
     */
    fun setProgressListener(progress: Pair<Float, Float>?)
  }
}
