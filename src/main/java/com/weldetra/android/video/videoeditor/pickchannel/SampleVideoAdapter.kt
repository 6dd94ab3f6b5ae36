package com.weldetra.android.video.videoeditor.pickchannel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.ClickDispatcher
import com.weldetra.android.prime.databinding.SampleVideoItemBinding
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.events.VideoLoseFocusEvent
import com.weldetra.android.video.rest.VideoTopic
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.squareup.picasso.Picasso

/**
 * The sample videos of a channel in the channel picker. A tap on a row plays its video in place,
 * muted (the shared click handler builds the player); a row that starts playing stops the others.
 */
class SampleVideoAdapter(
  private val topics: List<VideoTopic>,
  private val cache: SimpleCache
) : RecyclerView.Adapter<SampleVideoAdapter.SampleVideoVideoHolder>() {

  override fun getItemCount() = topics.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    SampleVideoVideoHolder(SampleVideoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

  override fun onBindViewHolder(holder: SampleVideoVideoHolder, position: Int) {
    val topic = topics[position]
    holder.stop()
    if (!topic.image.isNullOrEmpty()) {
      Picasso.with(holder.itemView.context).load(topic.image).into(holder.binding.thumbnail)
    }
    holder.itemView.setOnClickListener(ClickDispatcher(holder, topic, 9, cache))
  }

  override fun onViewRecycled(holder: SampleVideoVideoHolder) {
    holder.stop()
  }

  class SampleVideoVideoHolder(val binding: SampleVideoItemBinding) : RecyclerView.ViewHolder(binding.root) {
    var playing = false
    var player: SimpleExoPlayer? = null

    /** Releases the player and shows the row's still picture again. */
    fun stop() {
      playing = false
      player?.release()
      player = null
      binding.playerView.player = null
      binding.playingOverlay.visibility = View.GONE
      binding.playingFrame.visibility = View.GONE
      binding.playingControls.visibility = View.GONE
      if (Train.getInstance().isRegistered(this)) {
        Train.getInstance().unregister(this)
      }
    }

    /** Another row started playing. */
    @Suppress("unused")
    fun onEventMainThread(e: VideoLoseFocusEvent) {
      if (e.position != adapterPosition) {
        stop()
      }
    }
  }

  /** Ends the row's playback when its video has played to the end. */
  class PlaybackListener(private val holder: SampleVideoVideoHolder) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
      if (state == Player.STATE_ENDED) {
        holder.stop()
      }
    }
  }
}
