/*
 * Plays one video from a list of URLs through a single ExoPlayer that streams over HTTP and reads
 * through a shared disk cache. The player is built once and kept across recompositions. An effect
 * keyed on index swaps in the media source for the chosen URL. The player's listener sets a
 * first-frame flag and calls the end callback when playback ends. A PlayerView shows the video, a
 * white cover hides it until the first frame is drawn, and the player is released when the
 * composable leaves composition.
 */
package com.weldetra.android.prime.onboarding.common.promo

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.weldetra.android.prime.onboarding.util.OnboardingManager
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import timber.log.Timber

@Composable
fun VideoPlayer(
  modifier: Modifier = Modifier,
  videoUrls: List<String>,
  index: Int,
  repeatMode: Int = Player.REPEAT_MODE_OFF,
  onPlayVideoEnd: () -> Unit,
) {

  val context = LocalContext.current
  val firstFrameRendered = remember { mutableStateOf(false) }

  val dataSourceFactory = DefaultHttpDataSource.Factory().apply {
    // Lets the HTTP source follow redirects that switch between http and https instead of failing
    // on them.
    setAllowCrossProtocolRedirects(true)
  }
  val mediaSourceFactory = CacheDataSource.Factory().apply {
    setCache(OnboardingManager.simpleCache)
    setUpstreamDataSourceFactory(dataSourceFactory)
    // If reading from the cache fails, the data is fetched from the network source instead of
    // failing playback.
    setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
  }
  val currentOnPlayVideoEnd = rememberUpdatedState(onPlayVideoEnd)
  // Remembered, so one player outlives recompositions; its listener calls the latest
  // onPlayVideoEnd passed in.
  val player: SimpleExoPlayer = remember {
    SimpleExoPlayer.Builder(context).setMediaSourceFactory(DefaultMediaSourceFactory(mediaSourceFactory)).build().apply {
      playWhenReady = true
      // Read only once, when the player is first built, so later changes to repeatMode are
      // ignored; any value other than OFF, such as REPEAT_MODE_ALL, becomes REPEAT_MODE_ONE.
      this.repeatMode = if (repeatMode == Player.REPEAT_MODE_OFF) Player.REPEAT_MODE_OFF else Player.REPEAT_MODE_ONE
      addListener(object : Player.Listener {
        override fun onRenderedFirstFrame() {
          // Nothing resets this flag when index changes, so the white cover hides only the first
          // video's start.
          firstFrameRendered.value = true
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
          if (playbackState == Player.STATE_ENDED) {
            Timber.d("video end, index: 0")
            currentOnPlayVideoEnd.value()
          }
        }
      })
    }
  }
  // Keyed on index, so this runs on entry into composition and whenever index changes. It plays the
  // URL at index and throws if index is out of range.
  LaunchedEffect(index) {
    Timber.d("auto video player, play index: $index")
    val url = videoUrls[index]
    val mediaItem = MediaItem.fromUri(Uri.parse(url))
    val source = ProgressiveMediaSource.Factory(mediaSourceFactory).createMediaSource(mediaItem)
    // This replaces whatever item was loaded before; prepare starts loading it, and because
    // playWhenReady is set, playback starts as soon as it is ready.
    player.setMediaSource(source)
    player.prepare()
  }

  Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
    AndroidView(
      factory = {
        PlayerView(context).apply {
          // The factory runs once, so the view stays bound to the single remembered player.
          this.player = player
          resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }
      },
      modifier = Modifier.fillMaxSize()
    )
    DisposableEffect(Unit) {
      onDispose {
        // After release the remembered player cannot play again.
        player.release()
      }
    }
    // White cover until the first video frame is rendered
    if (!firstFrameRendered.value) {
      Spacer(Modifier.fillMaxSize().background(Color.White))
    }
  }
}
