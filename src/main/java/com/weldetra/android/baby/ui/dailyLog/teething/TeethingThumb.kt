/*
 * A custom view that paints a baby picture scaled to the view's size and highlights every tooth
 * not yet marked as grown. The twenty tooth shapes are taken from paths named tooth0 to tooth19 in
 * the loaded vector, each paired with a Tooth describing its jaw, side and type. setGrownTooth
 * maps encoded tooth values to these shapes and flags the matching ones, and onDraw skips flagged
 * teeth.
 */
package com.weldetra.android.baby.ui.dailyLog.teething

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import com.weldetra.android.baby.R
import com.sdsmdg.harjot.vectormaster.VectorMasterView
import com.sdsmdg.harjot.vectormaster.models.PathModel

@StabilityInferred(parameters = 0)
class TeethingThumb(
  context: Context,
  attrs: AttributeSet? = null,
) : VectorMasterView(context, attrs, 0) {

  /**
   * Built lazily, on first use by onDraw or setGrownTooth, so the named paths must be findable at
   * that moment. Index order runs lower left from back to front (0 to 4), then lower right from
   * front to back (5 to 9), then upper right from back to front (10 to 14), then upper left from
   * front to back (15 to 19).
   */
  private val toothViews by lazy {
    arrayOf(
      createToothView(
        0,
        Tooth(
          Tooth.Type.SECOND_MOLAR,
          isUpper = false,
          isLeft = true
        )
      ),
      createToothView(
        1,
        Tooth(
          Tooth.Type.FIRST_MOLAR,
          isUpper = false,
          isLeft = true
        )
      ),
      createToothView(
        2, Tooth(
          Tooth.Type.CANINE,
          isUpper = false,
          isLeft = true
        )
      ),
      createToothView(
        3,
        Tooth(
          Tooth.Type.LATERAL_INCISOR,
          isUpper = false,
          isLeft = true
        )
      ),
      createToothView(
        4,
        Tooth(
          Tooth.Type.CENTRAL_INCISOR,
          isUpper = false,
          isLeft = true
        )
      ),
      createToothView(
        5,
        Tooth(
          Tooth.Type.CENTRAL_INCISOR,
          isUpper = false,
          isLeft = false
        )
      ),
      createToothView(
        6,
        Tooth(
          Tooth.Type.LATERAL_INCISOR,
          isUpper = false,
          isLeft = false
        )
      ),
      createToothView(
        7,
        Tooth(
          Tooth.Type.CANINE,
          isUpper = false,
          isLeft = false
        )
      ),
      createToothView(
        8,
        Tooth(
          Tooth.Type.FIRST_MOLAR,
          isUpper = false,
          isLeft = false
        )
      ),
      createToothView(
        9,
        Tooth(
          Tooth.Type.SECOND_MOLAR,
          isUpper = false,
          isLeft = false
        )
      ),
      createToothView(
        10,
        Tooth(
          Tooth.Type.SECOND_MOLAR,
          isUpper = true,
          isLeft = false
        )
      ),
      createToothView(
        11,
        Tooth(
          Tooth.Type.FIRST_MOLAR,
          isUpper = true,
          isLeft = false
        )
      ),
      createToothView(
        12,
        Tooth(
          Tooth.Type.CANINE,
          isUpper = true,
          isLeft = false
        )
      ),
      createToothView(
        13,
        Tooth(
          Tooth.Type.LATERAL_INCISOR,
          isUpper = true,
          isLeft = false
        )
      ),
      createToothView(
        14,
        Tooth(
          Tooth.Type.CENTRAL_INCISOR,
          isUpper = true,
          isLeft = false
        )
      ),
      createToothView(
        15,
        Tooth(
          Tooth.Type.CENTRAL_INCISOR,
          isUpper = true,
          isLeft = true
        )
      ),
      createToothView(
        16,
        Tooth(
          Tooth.Type.LATERAL_INCISOR,
          isUpper = true,
          isLeft = true
        )
      ),
      createToothView(
        17,
        Tooth(
          Tooth.Type.CANINE,
          isUpper = true,
          isLeft = true
        )
      ),
      createToothView(
        18,
        Tooth(
          Tooth.Type.FIRST_MOLAR,
          isUpper = true,
          isLeft = true
        )
      ),
      createToothView(
        19,
        Tooth(
          Tooth.Type.SECOND_MOLAR,
          isUpper = true,
          isLeft = true
        )
      )
    )
  }

  private fun createToothView(index: Int, tooth: Tooth): ToothView {
    val pathName = "tooth$index"
    // Look in the top-level paths first, then inside the groups.
    val pathModel: PathModel? = getPathModelByName(pathName)
    // Fails with a NullPointerException if no path with this name exists, which aborts building
    // the whole array.
    return ToothView(tooth, pathModel!!)
  }

  /**
   * Stays empty until the first setGrownTooth call fills it. If two teeth produce the same
   * encodeFlags key, associateBy keeps only the later tooth.
   */
  val toothViewsByValue = mutableMapOf<Int, ToothView>()

  private val backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.ic_baby)!!
    .apply {
      // onDraw replaces these intrinsic bounds with the view's width and height on every frame.
      setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }

  val fillPaint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.FILL_AND_STROKE
    // Grows with screen density: at density 2 the width is 3 px, and at density 3 it is 4 px.
    strokeWidth = 1f + 1f * resources.displayMetrics.density
    color = "#FF7070".toColorInt()
  }

  val strokePaint = Paint().apply {
    isAntiAlias = true
    style = Paint.Style.STROKE
    strokeWidth = 1f + 1f * resources.displayMetrics.density
    color = Color.WHITE
    // Draws the outline as white at about half opacity.
    alpha = 128
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // Nothing, not even the background, is drawn while resID is -1.
    if (resID == -1) return

    // Drawn after super.onDraw, so the picture covers whatever the superclass painted, and the
    // teeth then go on top.
    backgroundDrawable.also {
      it.setBounds(0, 0, width, height)
      it.draw(canvas)
    }
    toothViews.forEach { tooth ->
      val path = tooth.pathModel.path
      // A grown tooth is not painted at all, which leaves the background showing through. An
      // ungrown tooth gets a red fill and then a translucent outline.
      if (!tooth.grown) {
        canvas.drawPath(path, fillPaint)
        canvas.drawPath(path, strokePaint)
      }
    }
  }

  /**
   * Any tooth whose encoded value is missing from toothValues is reset to not grown, so an empty
   * list clears every flag.
   */
  fun setGrownTooth(toothValues: List<Int>) {
    with(toothViewsByValue) {
      if (isEmpty()) {
        putAll(
          toothViews.associateBy { it.tooth.encodeFlags() }
        )
      }
      forEach { (flags, tooth) ->
        tooth.grown = flags in toothValues
      }
    }
    // Schedules a redraw through postInvalidate, which is allowed from a thread other than the UI
    // thread.
    postInvalidate()
  }

  fun setVector(@DrawableRes resId: Int) {
    resID = resId
    // The return value of this lookup is discarded.
    getPathModelByName(null)
    invalidate()
  }

  inner class ToothView(val tooth: Tooth, val pathModel: PathModel) {
    /**
     * Starts false, so all twenty teeth are painted until setGrownTooth marks some of them.
     */
    var grown = false
  }
}
