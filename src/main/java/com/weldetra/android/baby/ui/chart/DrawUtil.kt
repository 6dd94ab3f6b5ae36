package com.weldetra.android.baby.ui.chart

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect

class DrawUtil {

  companion object {

    /**
     * Rebuilds path as a marker with its tip at (left, 0) and its body toward facingRight,
     * spanning y ±(outerHeight/2 + radius). For example, outerHeight 40 and radius 4 give -24..24.
     */
    fun buildMarkerPath(
      path: Path, left: Float, facingRight: Boolean, thickness: Float, outerHeight: Float,
      radius: Float, offset: Float, innerHeight: Float
    ) {
      // calculate values that depend on which side the drawing faces
      val signum = if (facingRight) 1 else -1
      // Only horizontal steps are signed, so facing left mirrors the shape across x = left.
      val thicknessSigned = thickness * signum
      val radiusSigned = radius * signum
      val offsetSigned = offset * signum

      // compute the marker path. Note that we're assuming Y is downward in Canvas land
      // and our parameters are w.r.t such a coordinate system.
      path.reset()
      // Start at the insertion point on the chart
      path.moveTo(left, 0f)
      // Move to the point for the triangle offset
      path.rLineTo(offsetSigned, innerHeight / 2)
      // Move to the bottom-left corner of the marker
      val yOffset = outerHeight / 2 - innerHeight / 2
      // This is negative when innerHeight exceeds outerHeight, which folds the body back over the
      // tip.
      path.rLineTo(0f, yOffset)
      // Round the bottom-left corner
      path.rQuadTo(0f, radius, radiusSigned, radius)
      // Create the bottom line of the rounded shape
      path.rLineTo(thicknessSigned, 0f)
      // Round the bottom-right corner
      path.rQuadTo(radiusSigned, 0f, radiusSigned, -radius)
      // Draw the rightmost line of the shape
      path.rLineTo(0f, -outerHeight)
      // Round the top-right corner
      path.rQuadTo(0f, -radius, -radiusSigned, -radius)
      // Draw the top line of the shape
      path.rLineTo(-thicknessSigned, 0f)
      // Round the top-left corner
      path.rQuadTo(-radiusSigned, 0f, -radiusSigned, radius)
      // Draw the last line back to the triangle offset
      path.rLineTo(0f, yOffset)
      path.close()
    }

    fun restorePaintState(state: Paint, paint: Paint) {
      paint.textSize = state.textSize
      paint.style = state.style
      paint.color = state.color
      paint.strokeWidth = state.strokeWidth
      paint.pathEffect = state.pathEffect
    }

    /**
     * Copies from paint into tempSavedPaint. Only these five fields are kept, matching
     * restorePaintState.
     */
    fun savePaintState(paint: Paint, tempSavedPaint: Paint) {
      tempSavedPaint.textSize = paint.textSize
      tempSavedPaint.style = paint.style
      tempSavedPaint.color = paint.color
      tempSavedPaint.strokeWidth = paint.strokeWidth
      tempSavedPaint.pathEffect = paint.pathEffect
    }

    /**
     * Draws text with its measured bounds centred on (x, y), rounded to whole pixels, and
     * overwrites testBound. For example, bounds with left 1 and width 10 give cX = x - 6.
     */
    fun drawCenteredText(
      testBound: Rect, paint: Paint, canvas: Canvas, text: String, x: Float, y: Float
    ) {
      paint.getTextBounds(text, 0, text.length, testBound)
      val width = testBound.width()
      val cX = (x + Math.round(-(width / 2f) - testBound.left)).toFloat()
      val height = testBound.height()
      val cY = (y + Math.round(height / 2f - testBound.bottom)).toFloat()
      canvas.drawText(text, cX, cY, paint)
    }

  }

}
