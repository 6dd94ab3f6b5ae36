package com.weldetra.android.video.dailymotion

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dailymotion.android.player.sdk.PlayerWebView
import com.weldetra.android.baby.R
import com.weldetra.android.prime.databinding.DailyMotionVideoItemBinding
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.events.DailyMotionVideoListActionEvent
import com.weldetra.android.video.events.VideoListActionType
import com.weldetra.android.video.utils.NumberUtils
import video.callbacks.DailyMotionVideoClickListener

/** A play list row: cover, title, votes and comments; its taps go out as list action events. */
class DailyMotionVideoHolder(val binding: DailyMotionVideoItemBinding, val fromPage: String) :
    RecyclerView.ViewHolder(binding.root) {
    /** The row's player (ViewClickDispatcher kind 16 toggles its controls); rows of this list show a cover, no player. */
    var playerWebView: PlayerWebView? = null

    fun bind(video: DailyMotionVideo, position: Int) {
        val resources = binding.root.resources
        binding.thumbnail.setImageURI(video.thumbnailUrl)
        binding.titleText.text = video.title
        binding.voteView.text = NumberUtils.formatPlural(resources, video.countLikes, R.plurals._s_upvote)
        binding.commentView.text = NumberUtils.formatPlural(resources, video.countReplies, R.plurals._s_comment)
        binding.voteView.isSelected = video.liked
        binding.voteView.setOnClickListener(DailyMotionVideoClickListener(video, this, position, binding, 0))
        binding.commentView.setOnClickListener(DailyMotionVideoClickListener(video, this, position, binding, 1))
        binding.menuButton.setOnClickListener {
            Train.getInstance().post(DailyMotionVideoListActionEvent(video, position, VideoListActionType.MENU, it))
        }
    }
}
