/*
 * Close button handler for the pattern chart tutorial video: it marks the tutorial as shown in
 * local preferences, stops playback, and hides both the video and the play image.
 */
package app.livedata

import android.view.View
import com.weldetra.android.baby.ui.newpatternchart.NewPatternChartActivity

class TutorialCloseClickListener(private val activityNewPatternChart: NewPatternChartActivity) : View.OnClickListener {

    override fun onClick(it: View) {
        val activity = this.activityNewPatternChart
        activity.localUserPref.putBoolean("has_show_pattern_chart_tutorial_video", true)
        activity.binding.videoView.stopPlayback()
        activity.binding.videoView.visibility = View.GONE
        activity.binding.playImage.visibility = View.GONE
    }
}
