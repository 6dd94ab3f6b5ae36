/*
 * Reacts to a MediaPlayer finishing: kind 0 plays the paywall's second animation if its file is
 * set, kind 1 updates MediaPlayerAdapter's state and notifies its listener, and any other kind
 * rewinds the trimmer.
 */
package app.ui.listeners

import android.media.MediaPlayer
import com.weldetra.android.baby.ui.landing.PaywallActivity
import com.weldetra.android.meditation.audio.service.MediaPlayerAdapter
import com.weldetra.android.video.videoeditor.trimmer.VideoTrimmerActivity
import timber.log.Timber

class MediaCompletionListener(
	val target: Any,
	val kind: Int,
) : MediaPlayer.OnCompletionListener {
	override fun onCompletion(mp: MediaPlayer) {
		when (kind) {
		0 -> {
			val activity = target as PaywallActivity
			val anim2Mp4File = activity.anim2Mp4File
			if (anim2Mp4File != null) {
				activity.playVideo(anim2Mp4File)
			}
		}
		1 -> {
			val adapter = target as MediaPlayerAdapter
			Timber.d("MediaPlayer: MediaPlayerAdapter->OnCompletion")
			// The state is set before the listener is told, so the listener sees the updated
			// state.
			adapter.setPlayerState(2, true)
			adapter.listener.onCompletion(adapter.mediaSource)
		}
		else -> {
			val activity = target as VideoTrimmerActivity
			// Jump back to the start of the trimmed range
			val startPosition =
				activity.viewModel.trimRange.value?.start ?: 0
			activity.player.seekTo(startPosition)
		}
		}
	}
}
