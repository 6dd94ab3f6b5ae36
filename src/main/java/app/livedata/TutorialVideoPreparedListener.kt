package app.livedata

import android.media.MediaPlayer
import android.widget.VideoView

class TutorialVideoPreparedListener(private val tutorialVideo: VideoView) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        // Scale the view so the video fills it while keeping its aspect ratio
        var f = (mp.videoWidth * 1.0f) / mp.videoHeight
        val it = (this.tutorialVideo.width * 1.0f) / this.tutorialVideo.height
        f /= it
        if (f >= 1.0f) {
            this.tutorialVideo.scaleX = f
        } else {
            this.tutorialVideo.scaleY = 1.0f / f
        }
    }
}
