/*
 * Adds a lock overlay over this container's children and hides it when the user is premium or the
 * free limit is set. The overlay is added once, on the first layout pass, as the last child. It is
 * pinned to all four parent edges so it fills the container. The same visibility rule is checked
 * again on each ChangePremiumEvent, on the first layout and in setFreeLimit. The overlay paints a
 * tiled mask with rounded corners and draws a centered lock icon over it.
 */
package com.weldetra.android.baby.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.drawable.toBitmap
import com.weldetra.android.baby.R
import com.weldetra.android.baby.base.getDrawableCompat
import com.weldetra.android.baby.event.ChangePremiumEvent
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.trion.base.Train

class ContainerWithLock(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

  private val lockOverlay: LockOverlay
  private var overlayAdded = false

  private var freeLimit = false
  private val constraintSet = ConstraintSet()

  init {
    val a = context.obtainStyledAttributes(attrs, R.styleable.ContainerWithLock)
    // The corner radius is read from index 0 of the styleable. A default of 0 gives square
    // corners.
    val radius = a.getDimension(0, 0f)
    a.recycle()
    lockOverlay = LockOverlay(context, radius)
      .apply {
        // The ConstraintSet connections in onLayout look up this id, so the two must match.
        id = R.id.premiumUnlock
        layoutParams =
          LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT)
      }
    // Registers this view so that onEventMainThread receives each ChangePremiumEvent.
    Train.getInstance().bus.register(this)
  }

  /**
   * The event's contents are ignored. Visibility is worked out again from PremiumManager and
   * freeLimit.
   */
  fun onEventMainThread(event: ChangePremiumEvent) {
    lockOverlay.visibility = if (PremiumManager.isPremium() || freeLimit) GONE else VISIBLE
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)
    // The flag keeps later layout passes from adding the overlay twice. Because the overlay is
    // added after the inflated children, it is drawn on top of them.
    if (!overlayAdded) {
      addView(lockOverlay)
      overlayAdded = true
      // With a MATCH_CONSTRAINT width and height, these four edge connections stretch the overlay
      // over the whole container.
      constraintSet.apply {
        connect(R.id.premiumUnlock, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        connect(R.id.premiumUnlock, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        connect(R.id.premiumUnlock, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        connect(R.id.premiumUnlock, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
      }
      constraintSet.applyTo(this)
      lockOverlay.visibility = if (PremiumManager.isPremium() || freeLimit) GONE else VISIBLE
    }
  }

  /**
   * Passing true hides the overlay even for users who are not premium.
   */
  fun setFreeLimit(limit: Boolean) {
    freeLimit = limit
    lockOverlay.visibility = if (PremiumManager.isPremium() || freeLimit) GONE else VISIBLE
  }

  /**
   * Covers the content with a tiled mask and draws a lock icon in its center.
   */
  @SuppressLint("ViewConstructor")
  class LockOverlay(context: Context, val radius: Float) : View(context) {
    /**
     * The lock is drawn as a 60dp square, converted to pixels.
     */
    private val lockSize = PixelUtils.dpToPx(resources, 60).toFloat()
    private val lockDrawable = getDrawableCompat(resources, R.drawable.lock_60dp)
    private val overlayDrawable = getDrawableCompat(resources, R.drawable.insight_sample_mask)
    /**
     * The REPEAT mode in both directions tiles the mask bitmap, at its intrinsic size, across the
     * whole area.
     */
    private val maskPaint: Paint = Paint().apply {
     shader = BitmapShader(
         overlayDrawable.toBitmap(overlayDrawable.intrinsicWidth, overlayDrawable.intrinsicHeight),
       Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
    }

    override fun onDraw(canvas: Canvas?) {
      super.onDraw(canvas)
      if (canvas == null) return
      canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, maskPaint)
      val lockBitmap = lockDrawable.toBitmap(lockSize.toInt(), lockSize.toInt())
      // The lock is centered in the view. For example, in a 300x200 px view with a 180 px lock, it
      // is drawn at left 60 and top 10.
      canvas.drawBitmap(lockBitmap,
          width / 2 - lockSize / 2, height / 2 - lockSize / 2, null)
    }
  }
}
