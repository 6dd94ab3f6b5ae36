/*
 * Turns a tap on one of a video feed item's buttons into a VideoListActionEvent posted through the
 * Train instance. Each event carries the topic, the item's position and the button view tied to
 * that action. The kind of action comes from the integer fixed at construction, and each branch
 * pairs one action type with its own button from the item's binding.
 */
package ui.listeners

import android.view.View
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.events.VideoListActionEvent
import com.weldetra.android.video.events.VideoListActionType
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.android.video.videolist.VideoFeedItemHolder

// actionType selects the reported action: 0 profile, 1 unfollow, 2 follow, 3 vote,
// 4 comments, 5 menu, anything else share.
class VideoListActionListener(val topic: VideoTopic, val position: Int,
                              val itemHolder: VideoFeedItemHolder,
                              val actionType: Int) : View.OnClickListener {
    override fun onClick(v: View) {

        // Any value outside 0 to 5, negatives included, falls through to share, so an unknown code
        // posts a share event instead of failing.
        when (actionType) {
            0 ->
                Train.getInstance().post(VideoListActionEvent(topic, position,
                        VideoListActionType.VIEW_PROFILE, itemHolder.binding.profileView))

            // Unfollow and follow both pass the same follow button as the event's view.
            1 ->
                Train.getInstance().post(VideoListActionEvent(topic, position,
                        VideoListActionType.UNFOLLOW, itemHolder.binding.followButton))

            2 ->
                Train.getInstance().post(VideoListActionEvent(topic, position,
                        VideoListActionType.FOLLOW, itemHolder.binding.followButton))

            3 ->
                Train.getInstance().post(VideoListActionEvent(topic, position,
                        VideoListActionType.VOTE, itemHolder.binding.voteButton))

            4 ->
                Train.getInstance().post(VideoListActionEvent(topic, position,
                        VideoListActionType.VIEW_COMMENTS, itemHolder.binding.commentsButton))

            5 ->
                Train.getInstance().post(VideoListActionEvent(topic, position,
                        VideoListActionType.MENU, itemHolder.binding.menuButton))

            else ->
                Train.getInstance().post(VideoListActionEvent(topic, position,
                        VideoListActionType.SHARE, itemHolder.binding.shareButton))
        }
    }
}
