package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * A horizontal bar split into coloured parts, one per item, each as long as value / total of the
 * width. Above each part its text and unit are written; an item's icon sits at the end of its part.
 * A negative value means "no data": the part then takes an even share of the bar, split into
 * `divisions` (or as many parts as there are items), drawn faded.
 */
class DividableBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

  data class DividedItem(
      val value: Float,
      val text: String,
      val unit: String,
      @ColorInt val color: Int,
      @DrawableRes val icon: Int = 0
  )

  private val density = resources.displayMetrics.density
  private val barHeight = 8 * density
  private val iconSize = (16 * density).toInt()
  private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 12 * density }
  private var items: List<DividedItem> = emptyList()
  private var total = 0f
  private var divisions = 0

  fun setItems(items: List<DividedItem>, total: Float, divisions: Int = 0) {
    this.items = items
    this.total = total
    this.divisions = divisions
    requestLayout()
    invalidate()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val textHeight = textPaint.fontSpacing
    val wanted = (textHeight + maxOf(barHeight, iconSize.toFloat()) + paddingTop + paddingBottom).toInt()
    setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
        resolveSize(wanted, heightMeasureSpec))
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    if (items.isEmpty()) return
    val left0 = paddingLeft.toFloat()
    val full = (width - paddingLeft - paddingRight).toFloat()
    val textBaseline = paddingTop - textPaint.ascent()
    val barTop = paddingTop + textPaint.fontSpacing + (maxOf(barHeight, iconSize.toFloat()) - barHeight) / 2
    var x = left0
    for (item in items) {
      val share = if (item.value < 0f) full / maxOf(divisions, items.size)
          else if (total > 0f) full * (item.value / total).coerceIn(0f, 1f) else 0f
      barPaint.color = item.color
      barPaint.alpha = if (item.value < 0f) 80 else 255
      canvas.drawRoundRect(RectF(x, barTop, x + share, barTop + barHeight), barHeight / 2, barHeight / 2, barPaint)
      val label = item.text + item.unit
      if (label.isNotEmpty()) {
        textPaint.color = item.color
        canvas.drawText(label, x, textBaseline, textPaint)
      }
      if (item.icon != 0) {
        ContextCompat.getDrawable(context, item.icon)?.let {
          val cx = (x + share).toInt().coerceIn(iconSize / 2, width - iconSize / 2)
          val cy = (barTop + barHeight / 2).toInt()
          it.setBounds(cx - iconSize / 2, cy - iconSize / 2, cx + iconSize / 2, cy + iconSize / 2)
          it.draw(canvas)
        }
      }
      x += share
    }
  }
}
