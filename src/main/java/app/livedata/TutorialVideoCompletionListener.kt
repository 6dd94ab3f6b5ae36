/*
 * When the tutorial video finishes playing, this listener hides the video and its close button and
 * records in local preferences that the tutorial was shown, the same flag
 * TutorialCloseClickListener sets.
 */
package app.livedata

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import com.weldetra.android.baby.ui.newpatternchart.NewPatternChartActivity

class TutorialVideoCompletionListener(private val tutorialVideo: VideoView, private val tutorialVideoClose: ImageView, private val activity: NewPatternChartActivity) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        this.tutorialVideo.visibility = View.GONE
        this.tutorialVideoClose.visibility = View.GONE
        this.activity.localUserPref.putBoolean("has_show_pattern_chart_tutorial_video", true)
    }
}
