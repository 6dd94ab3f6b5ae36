/*
 * Backs the feed's RecyclerView with a mutable list that the owning fragment fills and edits
 * directly, calling the notify methods itself. Every row is a VideoFeedItemHolder, and binding
 * passes the activity, Picasso and Thumbor through to it.
 */
package com.weldetra.android.video.videolist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.prime.databinding.VideoListItemBinding
import com.weldetra.android.video.rest.VideoTopic
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor

/** The rows of the vertical video feed, one video each. */
class VideoFeedAdapter(
  private val activity: AppCompatActivity,
  private val picasso: Picasso,
  private val thumbor: Thumbor,
) : RecyclerView.Adapter<VideoFeedAdapter.BaseVideoFeedItemHolder>() {

  /**
   * The owner changes it from outside, so each change must be followed by a matching notify call
   * on the main thread or the RecyclerView falls out of step.
   */
  val items = ArrayList<VideoTopic>()

  /** How many rows were taken out of the list since it was loaded. */
  var removedCount = 0

  abstract class BaseVideoFeedItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(position: Int, videoTopic: VideoTopic, activity: AppCompatActivity, picasso: Picasso, thumbor: Thumbor)
  }

  /**
   * There is one view type, so viewType is ignored.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVideoFeedItemHolder =
    VideoFeedItemHolder(VideoListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

  override fun onBindViewHolder(holder: BaseVideoFeedItemHolder, position: Int) {
    // All binding work is left to the holder, which gets the position and the topic.
    holder.bind(position, items[position], activity, picasso, thumbor)
  }

  override fun getItemCount(): Int = items.size
}
