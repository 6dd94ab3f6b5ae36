/*
 * Once the player is prepared, records the video's size on the activity and sizes the video view
 * to fit inside its holder without distorting the picture. It then shows the video panel and gives
 * the view focus.
 */
package app.trimmer

import android.media.MediaPlayer
import android.view.View
import com.weldetra.android.video.videoeditor.trimmer.VideoTrimmerActivity

class VideoTrimmerPreparedListener(val activity: VideoTrimmerActivity) : MediaPlayer.OnPreparedListener {
  override fun onPrepared(player: MediaPlayer) {
    val normalWidth = activity.binding.trimmerLayout.videoHolder.width
    val normalHeight = activity.binding.trimmerLayout.videoHolder.height
    activity.videoWidth = player.videoWidth
    activity.videoHeight = player.videoHeight

    val screenRatio = normalWidth / normalHeight.toFloat()
    val videoRatio = activity.videoWidth / activity.videoHeight.toFloat()

    // Fit the video view inside the holder while keeping the video's aspect ratio
    var params = activity.videoView().layoutParams
    // A video wider than the holder fills the holder's width. For example, a 1080x1920 holder has
    // a ratio of 0.5625, and a 1920x1080 video has a ratio of about 1.78, so the view becomes 1080
    // wide and about 607 high.
    if (videoRatio > screenRatio) {
      params.width = normalWidth
      params.height = (normalWidth.toFloat() / videoRatio).toInt()
    } else {
      params.width = (videoRatio * normalHeight).toInt()
      params.height = normalHeight
    }
    activity.videoView().layoutParams = params

    activity.binding.trimmerLayout.videoPanel.visibility = View.VISIBLE
    activity.videoView().requestFocus()
  }
}
