/*
 * Callback base for playback updates. Subclasses must handle each playback state change and may
 * override completion, which does nothing by default.
 */
package com.weldetra.android.meditation.audio.service

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
abstract class PlaybackInfoListener {

  abstract fun onPlaybackStateChanged(state: PlaybackStateCompat)

  /** The media [mediaSource] has played to its end. */
  open fun onCompletion(mediaSource: MediaMetadataCompat?) {}
}
