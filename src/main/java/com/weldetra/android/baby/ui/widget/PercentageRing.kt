/*
 * Draws a progress ring: a full background track, then a gradient arc that starts at twelve
 * o'clock and runs clockwise for percentage of a turn (1 gives 360 degrees). Setting percentage
 * triggers a redraw, and onDraw rebuilds both gradients and the arc path from the current size
 * every time, so animatePercentage only has to feed values into percentage. Below a quarter turn
 * the arc is shaded with a linear gradient; from a quarter on, it uses a sweep gradient plus a dot
 * over its start.
 */
package com.weldetra.android.baby.ui.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import com.weldetra.android.prima.utils.PixelUtils

import kotlin.math.PI
import kotlin.math.sin

@Suppress("MagicNumber")
public class PercentageRing @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    View(context, attrs, 0) {
  private var radius: Float = 0.0f
  public var percentage: Float = 0.0f
    set(value) {
      field = value
      invalidate()
    }

  private lateinit var sweepGradient: SweepGradient

  /**
   * Always animates from 0 to targetPercentage over 300 ms, whatever the current value is, and
   * each frame goes through the percentage setter.
   */
  public fun animatePercentage(targetPercentage: Float) {
    val animator = ValueAnimator.ofFloat(DEFAULT_VALUE.toFloat(), targetPercentage)
    animator.duration = 300L
    animator.interpolator = AccelerateDecelerateInterpolator()
    animator.addUpdateListener { percentage = it.animatedValue as Float }
    animator.start()
  }

  private lateinit var linearGradient: LinearGradient
  private var centerY: Float = 0.0f
  private var centerX: Float = 0.0f
  private val strokeWidth = 10 * PixelUtils.dpToPx(resources, 1)
  private val gradientColorStart: Int
  private val gradientColorEnd: Int
  private val arcPath = Path()

  private val trackPaint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.STROKE
    strokeWidth = this@PercentageRing.strokeWidth
    // background track
    color = Color.parseColor("#F0F0F0")
  }

  private val progressPaint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.STROKE
    strokeWidth = this@PercentageRing.strokeWidth
    strokeCap = Paint.Cap.ROUND
    setShadowLayer(5f, 1f, 2f, Color.parseColor("#19000000"))
  }

  private val dotPaint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.FILL
  }

  @SuppressLint("DrawAllocation")
  override fun onDraw(canvas: Canvas?) {
    canvas ?: return

    // Half the smaller side, so the ring fits inside a non-square view.
    radius = if (width > height) height.toFloat() / 2 else width.toFloat() / 2

    centerX = width.toFloat() / 2
    centerY = height.toFloat() / 2
    // Colour runs from the start colour at angle 0 to the end colour at percentage of the turn,
    // then holds the end colour; at 0.5, for example, the end colour is reached at the bottom of
    // the ring.
    sweepGradient = SweepGradient(
        centerX, centerY,
        intArrayOf(gradientColorStart, gradientColorEnd),
        floatArrayOf(0f, percentage)
    )
    // Runs along y in the rotated frame, from half a stroke before the arc's start to about its
    // end height, sin(2π·percentage) times the outer radius from centre. Under a quarter turn the
    // arc moves only one way along y, so the colour follows it.
    linearGradient = LinearGradient(
        centerX + radius, centerY - strokeWidth / 2,
        centerX + radius,
        (strokeWidth / 2 + radius) * sin(2 * PI * percentage).toFloat() + centerY + strokeWidth / 2,
        intArrayOf(gradientColorStart, gradientColorEnd),
        null, Shader.TileMode.CLAMP
    )

    arcPath.reset()
    // Starts on the stroke-centre circle at angle 0, which is the same circle the track is drawn
    // on.
    arcPath.moveTo(centerX + radius - strokeWidth / 2, centerY)
    arcPath.arcTo(
        centerX - radius + strokeWidth / 2, centerY - radius + strokeWidth / 2,
        centerX + radius - strokeWidth / 2, centerY + radius - strokeWidth / 2,
        0f, (360 * percentage), false
    )

    // draw background track
    canvas.drawCircle(width / 2f, height / 2f, radius - strokeWidth / 2, trackPaint)

    canvas.save()
    // Moves angle 0 to twelve o'clock for the arc, both shaders and the dot; restore undoes the
    // rotation.
    canvas.rotate(-90f, centerX, centerY)
    if (percentage < 0.25F) {
      progressPaint.shader = linearGradient
      canvas.drawPath(arcPath, progressPaint)
    } else {
      progressPaint.shader = sweepGradient
      canvas.drawPath(arcPath, progressPaint)
      // draw dot
      dotPaint.color = gradientColorStart
      canvas.drawCircle(centerX + radius - strokeWidth / 2, centerY, strokeWidth / 2, dotPaint)
    }

    canvas.restore()
  }

  companion object {
    private const val DEFAULT_VALUE = 0
  }

  init {
    gradientColorStart = Color.parseColor("#7F59E7")
    gradientColorEnd = Color.parseColor("#2DBCFE")
  }
}
