/*
 * Cycles through an array of forecasts, showing each one's text, with its numbers bolded, in a
 * two-TextView RollingTextView beside a changing icon. refresh draws forecasts[count % size] into
 * the first text view and clears the second, and start then posts a delayed move. Each moveToIndex
 * slides the old text up and the new text in from below while the icon shrinks, takes a new image
 * and bounces back. When that animation ends it posts the next move with the two text views
 * swapped and keeps it in pendingMove so refresh can cancel it. rollingTextView must be set first,
 * or start and refresh return early.
 */
package com.weldetra.android.baby.ui.newhome.cards.forecast

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.BounceInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import app.callback2.TaskDispatchRunnable
import com.weldetra.android.baby.databinding.ForecastLoadingBinding
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType
import timber.log.Timber

class ForecastAnimView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

  val usingShort = false
  private val binding =
    ForecastLoadingBinding.inflate(LayoutInflater.from(context), this)
  var count: Int = 0
  /**
   * The icon's resting scale, about 0.433; the setter applies it to both axes at once, and
   * moveToIndex animates between 0 and this value.
   */
  var scale: Float = 26f / 60
    set(value) {
      field = value
      binding.loadingIcon.scaleX = value
      binding.loadingIcon.scaleY = value
    }

  init {
    binding.animView.setScaleType(ScaleType.FIT_CENTER)
    binding.animView.setLoop(Int.MAX_VALUE)
  }

  /**
   * Cycled by index modulo size; an empty array gives blank text and no icon.
   */
  var forecasts: Array<SimpleForecast> = emptyArray()
  /**
   * Separate cursors into the feed and sleep icon lists, so each kind rotates independently.
   */
  private var index1 = 0
  private var index2 = 0

  val animView: AnimView
    get() = binding.animView

  /**
   * Advances before reading, so the first call returns element 1, not 0; with 3 feed icons it
   * yields 1, 2, 0, 1… Both refresh and moveToIndex call it, so each call moves the rotation on.
   */
  fun nextIcon(forecast: SimpleForecast): Int {
    val type = if (SimpleForecastFactory.isFeedSeed(forecast.seed)) 1001 else 1002
    return if (type == 1001) {
      index1 = (index1 + 1) % SimpleForecastFactory.feedIcons.size
      SimpleForecastFactory.feedIcons[index1]
    } else {
      index2 = (index2 + 1) % SimpleForecastFactory.sleepIcons.size
      SimpleForecastFactory.sleepIcons[index2]
    }
  }

  /**
   * The index wraps: with 5 forecasts, index 7 shows forecasts[2]. textView1 slides out and
   * textView2 slides in.
   */
  fun moveToIndex(index: Int, textView1: TextView, textView2: TextView) {
    val forecast =
      if (forecasts.isEmpty()) null else forecasts[index % forecasts.size]
    currentForecast = forecast

    val animDuration = 500L
    val rightOut = ObjectAnimator.ofFloat(
      textView1, "translationY", 0f, -textView1.height.toFloat()
    ).apply {
      duration = animDuration * 2
    }
    val leftIn = ObjectAnimator.ofFloat(
      textView2, "translationY", textView2.height.toFloat(), 0f
    ).apply {
      duration = animDuration * 2
    }

    // Text slides take 1000 ms; the icon shrinks for 500 ms and regrows for 500 ms after a 500 ms
    // delay, so the whole set also lasts 1000 ms.
    val iconOut = ObjectAnimator.ofFloat(
      binding.loadingIcon,
      "scaleX",
      scale,
      0f
    ).apply {
      duration = animDuration
    }
    val iconOut2 = ObjectAnimator.ofFloat(
      binding.loadingIcon,
      "scaleY",
      scale,
      0f
    ).apply {
      duration = animDuration
    }

    // This is the same view that shrinks, so the icon collapses and then grows back with its new
    // image.
    val newIcon = binding.loadingIcon

    val iconIn = ObjectAnimator.ofFloat(
      newIcon,
      "scaleX",
      0f,
      scale
    ).apply {
      duration = animDuration
      startDelay = animDuration
      interpolator = BounceInterpolator()
    }
    val iconIn2 = ObjectAnimator.ofFloat(
      newIcon,
      "scaleY",
      0f,
      scale
    ).apply {
      duration = animDuration
      startDelay = animDuration
      interpolator = BounceInterpolator()
    }
    iconOut.addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animator: Animator) {

      }

      // Swapping at the end of the shrink, when the icon is at scale 0, hides the change; a null
      // forecast keeps the old image.
      override fun onAnimationEnd(animator: Animator) {
        forecast?.let { f ->
          newIcon.setImageResource(nextIcon(f))
        }

      }

      override fun onAnimationCancel(animator: Animator) {}

      override fun onAnimationRepeat(animator: Animator) {}
    })

    // text swapping
    AnimatorSet().apply {
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
          // Recording the index lets a later refresh resume on the forecast now showing.
          count = index

          // Text is set at the start so the incoming view already has content as it slides in.
          val text: CharSequence = forecast?.let { boldNumber(it.text) } ?: ""
          textView2.text = text
        }

        override fun onAnimationEnd(animator: Animator) {}

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
      })
      addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {

        }

        // 1500 ms after a 1000 ms animation gives each forecast about 2.5 s; the runnable is kept
        // so refresh can cancel it.
        override fun onAnimationEnd(animator: Animator) {
          val ms: Long = 1500

          // the two text views swap roles on the next move
          val move = Runnable { moveToIndex(index + 1, textView2, textView1) }
          postDelayed(move, ms)
          pendingMove = move
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
      })

      playTogether(rightOut, leftIn, iconOut, iconOut2, iconIn, iconIn2)
      start()
    }
  }
  var pendingMove: Runnable? = null

  /** Shows the current forecast and rolls on to the next one after 1500 ms. */
  fun start() {
    refresh()
    // Without a RollingTextView nothing is posted.
    val top = rollingTextView?.textView1 ?: return
    val bottom = rollingTextView?.textView2 ?: return
    val move = TaskDispatchRunnable(bottom, this, 2, top)
    postDelayed(move, 1500)
    pendingMove = move
  }

  var currentForecast: SimpleForecast? = null

  fun refresh() {
    // Removing the pending move first keeps an older cycle from running alongside the restarted
    // one.
    pendingMove?.let { handler?.removeCallbacks(it) }

    val textView1 = rollingTextView?.textView1 ?: return
    val textView2 = rollingTextView?.textView2 ?: return

    // set initial text
    if (forecasts.isEmpty()) {
      count = 0
      // Resource 0 clears the image.
      binding.loadingIcon.setImageResource(0)
      textView1.text = ""
    } else {
      val forecast =
        forecasts[count % forecasts.size]
      binding.loadingIcon.setImageResource(nextIcon(forecast))
      textView1.text = boldNumber(forecast.text)
      currentForecast = forecast
    }
    // Clears any text and translation left on the incoming view by an earlier move.
    textView2.apply {
      text = ""
      translationY = 0f
    }
    // Posted so it runs after layout, placing textView2 directly below textView1.
    textView2.post { textView2.top = textView1.bottom }
  }

  var rollingTextView: RollingTextView? = null

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    Timber.d("onAttachedToWindow " + this.hashCode() + " " + pendingMove)
    binding.animView.c(context.assets)
  }

  override fun onDetachedFromWindow() {
    binding.animView.player.let {
      // Flags a stop request on the player's decoder and audio player, if present, when the view
      // leaves the window.
      it.decoder?.isStopReq = true
      it.audioPlayer?.isStopReq = true
    }

    Timber.d("onDetachedFromWindow " + this.hashCode() + " " + pendingMove)
    super.onDetachedFromWindow()
  }

  companion object {
    // wraps every number followed by whitespace in <b> tags
    fun boldNumber(s: String): Spanned {
      // "Feed in 30 min" becomes "Feed in <b>30 </b>min"; a number at the very end, with no
      // whitespace after it, stays plain. fromHtml also interprets any other markup in the text.
      val new = Regex("[0-9]+[\\s]+").replace(s) { matchResult ->
        "<b>" + matchResult.value + "</b>"
      }
      return Html.fromHtml(new)
    }
  }
}
