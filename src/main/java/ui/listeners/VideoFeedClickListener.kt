/*
 * Switches a video feed item between its still image and its player on tap, using the action value
 * fixed when the listener is built.
 */
package ui.listeners

import android.view.View
import com.weldetra.android.video.videolist.VideoFeedItemHolder

// action 0 shows the thumbnail again, anything else resumes the player.
class VideoFeedClickListener(val itemHolder: VideoFeedItemHolder,
                             val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Both thumbnail views are shown while the player and spinner are hidden, leaving
                // only the still image.
                itemHolder.binding.thumbnailImageHolder.visibility = View.VISIBLE
                itemHolder.binding.thumbnailRealImageHolder.visibility = View.VISIBLE
                itemHolder.binding.playerView.visibility = View.GONE
                itemHolder.binding.loadingSpinner.visibility = View.GONE
            }
            else -> itemHolder.playerController?.apply {
                wasPlaying = true
                resumeIfNeed()
            }
        }
    }
}
