package com.weldetra.android.meditation.audio.service

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

/**
 * The state of the media player that plays [mediaSource]; [listener] is told of each state set.
 */
class MediaPlayerAdapter(val listener: PlaybackInfoListener) {
  /** What the player holds, or null. */
  var mediaSource: MediaMetadataCompat? = null
  var playerState = PlaybackStateCompat.STATE_NONE
    private set

  /** Sets the state (a PlaybackStateCompat STATE_*); with [notify] the listener is told of it. */
  fun setPlayerState(state: Int, notify: Boolean) {
    playerState = state
    if (notify) {
      listener.onPlaybackStateChanged(PlaybackStateCompat.Builder().setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f).build())
    }
  }
}
