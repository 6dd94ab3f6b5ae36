/*
 * Draws a tooth chart from a vector drawing and fills the path of one chosen tooth in a fixed
 * colour on top of it. setTooth stores the tooth, pathName turns its side and type into a path
 * name, and onDraw paints that path after the base drawing.
 */
package com.weldetra.android.baby.ui.dailyLog.teething

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.sdsmdg.harjot.vectormaster.VectorMasterView

class ToothIndicator(context: Context, attrs: AttributeSet?) :
  VectorMasterView(context, attrs, 0) {

  private var tooth: Tooth? = null

  private val paint: Paint = Paint()

  init {
    paint.isAntiAlias = true
    paint.style = Paint.Style.FILL
    paint.color = Color.parseColor("#FF7070")
  }

  /**
   * Stays null while no tooth is set, so only the base drawing shows; otherwise it gives a name
   * such as tooth_right_first_molar for a right first molar.
   */
  private val pathName: String?
    get() {
      return tooth?.run {
        if (isLeft) {
          when (type) {
            Tooth.Type.CENTRAL_INCISOR -> "tooth_left_central_incisor"
            Tooth.Type.LATERAL_INCISOR -> "tooth_left_lateral_incisor"
            Tooth.Type.CANINE -> "tooth_left_canine"
            Tooth.Type.FIRST_MOLAR -> "tooth_left_first_molar"
            Tooth.Type.SECOND_MOLAR -> "tooth_left_second_molar"
          }
        } else {
          when (type) {
            Tooth.Type.CENTRAL_INCISOR -> "tooth_right_central_incisor"
            Tooth.Type.LATERAL_INCISOR -> "tooth_right_lateral_incisor"
            Tooth.Type.CANINE -> "tooth_right_canine"
            Tooth.Type.FIRST_MOLAR -> "tooth_right_first_molar"
            Tooth.Type.SECOND_MOLAR -> "tooth_right_second_molar"
          }
        }
      }
    }

  override fun onDraw(canvas: Canvas) {
    // Drawing the base first keeps the highlight above it.
    super.onDraw(canvas)

    // Fill the vector path of the selected tooth on top of the drawing
    pathName?.let {
      val vectorPath = getPathModelByName(it)
      canvas.drawPath(vectorPath.path, paint)
    }
  }

  /**
   * The new tooth takes effect the next time onDraw runs.
   */
  fun setTooth(tooth: Tooth) {
    this.tooth = tooth
  }
}
