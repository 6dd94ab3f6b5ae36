/*
 * Turns a tap on a video item's vote or comment control into an event posted on the shared Train
 * instance. Each listener is bound to one video, its holder, its list position, its item binding
 * and a kind. Kind 0 logs an upvote click and posts a VOTE event carrying the vote view. Any other
 * kind logs a comment click and posts a VIEW_COMMENTS event carrying the comment view. Both logs
 * record the video's topic id and the holder's fromPage.
 */
package video.callbacks

import android.view.View
import com.weldetra.android.prime.databinding.DailyMotionVideoItemBinding
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.dailymotion.DailyMotionVideo
import com.weldetra.android.video.dailymotion.DailyMotionVideoHolder
import com.weldetra.android.video.events.DailyMotionVideoListActionEvent
import com.weldetra.android.video.events.VideoListActionType
import com.weldetra.log.Blaster

// kind: 0=vote, 1=comment
class DailyMotionVideoClickListener(
    private val video: DailyMotionVideo,
    private val holder: DailyMotionVideoHolder,
    private val position: Int,
    private val binding: DailyMotionVideoItemBinding,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                Blaster.logEventWithParams("button_click_dailymotion_video_upvote", "topic_id", video.topicId.toString(), "from_page", holder.fromPage)
                val voteEvent = DailyMotionVideoListActionEvent(video, position, VideoListActionType.VOTE, binding.voteView)
                Train.getInstance().post(voteEvent)
            }
            else -> {
                // This branch handles every kind except 0, not only kind 1.
                Blaster.logEventWithParams("button_click_dailymotion_video_comment", "topic_id", video.topicId.toString(), "from_page", holder.fromPage)
                val commentEvent = DailyMotionVideoListActionEvent(video, position, VideoListActionType.VIEW_COMMENTS, binding.commentView)
                Train.getInstance().post(commentEvent)
            }
        }
    }
}
