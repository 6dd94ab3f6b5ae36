/*
 * When playback fails, hides the trimmer's loading view and logs the error code. Returning false
 * lets MediaPlayer go on to call its completion listener.
 */
package app.trimmer

import android.media.MediaPlayer
import android.view.View
import com.weldetra.android.video.videoeditor.trimmer.VideoTrimmerActivity
import timber.log.Timber

class VideoTrimmerErrorListener(val activity: VideoTrimmerActivity) : MediaPlayer.OnErrorListener {
  override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
    val message = "Something went wrong reason : $what"
    activity.binding.loadingView.visibility = View.GONE
    Timber.d(message)
    return false
  }
}
