/*
 * Builds its children in code around one PlayerView whose generated id anchors every other
 * constraint. The companion ad container sits below the video and the progress bar along its
 * bottom edge. An overlay with the same bounds carries the mute button at bottom start and the
 * expand button at bottom end. The player getters and setPlayer read or write that single
 * PlayerView.
 */
package com.weldetra.android.video.ads

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

/**
 * The feed row's player: the video (which also shows the ads), a container for companion ads, an
 * ad progress bar and the mute and expand buttons.
 */
class AdsPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  ConstraintLayout(context, attrs), PlayerControllerV2.AdsPlayerViewImpl {

  /** The views the feed lays out by ratio. */
  class Binding(val source: PlayerView)

  /**
   * The id has to exist before init adds the other views, because their constraints name it.
   */
  val binding = Binding(PlayerView(context).apply { id = generateViewId() })
  val muteButton = ImageView(context)
  var expandButton: ImageView? = ImageView(context)
  private val adProgress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
  override val companionAdsContainer: ViewGroup = FrameLayout(context)

  init {
    addView(binding.source, LayoutParams(0, 0).apply {
      topToTop = LayoutParams.PARENT_ID
      startToStart = LayoutParams.PARENT_ID
      endToEnd = LayoutParams.PARENT_ID
      // Zero width with start and end pinned fills the parent's width, and the H ratio derives the
      // height from it, so a view 1080 px wide is about 608 px high.
      dimensionRatio = "H,16:9"
    })
    addView(companionAdsContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
      topToBottom = binding.source.id
    })
    addView(adProgress, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
      bottomToBottom = binding.source.id
    })
    addView(FrameLayout(context).apply {
      addView(muteButton, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.BOTTOM))
      addView(expandButton, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
    }, LayoutParams(0, 0).apply {
      topToTop = binding.source.id
      bottomToBottom = binding.source.id
      startToStart = binding.source.id
      endToEnd = binding.source.id
    })
    adProgress.visibility = GONE
  }

  override val player: Player? get() = binding.source.player

  override val adsPlayerView: PlayerView get() = binding.source

  /**
   * This reads 0 to 0 until the view has been laid out.
   */
  override val playerViewSize: Pair<Int, Int> get() = binding.source.width to binding.source.height

  override fun setPlayer(player: ExoPlayer?) {
    binding.source.player = player
  }

  /** Shows how far the ad has played; null hides the bar. */
  override fun setProgressListener(progress: Pair<Float, Float>?) {
    // A zero or negative duration hides the bar instead of being divided by.
    if (progress == null || progress.second <= 0f) {
      adProgress.visibility = GONE
    } else {
      adProgress.visibility = VISIBLE
      adProgress.max = 1000
      // Progress is on a per-mille scale, so 7.5 s played of 30 s gives 250 of 1000.
      adProgress.progress = (progress.first / progress.second * 1000).toInt()
    }
  }
}
