/*
 * Draws a comma-separated list of solid-feed records as wrapped text. When masking is on, each
 * record whose ingredient is premium is covered with a white box, grey diagonal hatching and a
 * centred lock icon. IngredientText holds the StaticLayout for one width and one record list, and
 * works out a pixel rectangle for each record on each line. The view rebuilds it in onMeasure when
 * the content width changes and in setData when new records arrive. onDraw only reads the prepared
 * layout and rectangles.
 */
package com.weldetra.android.baby.ui.newhome.cards.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel
import com.weldetra.android.baby.ui.homeredesign.isNightMode
import com.weldetra.android.prima.utils.PixelUtils

import kotlin.math.abs

class IngredientTextView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null
) : View(context, attrs, 0) {
  private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
    density = context.resources.displayMetrics.density
  }
  private val linePaint = Paint().apply {
    isAntiAlias = true
    strokeWidth = PixelUtils.dpToPx(context.resources, 1)
  }
  /**
   * measuredWidth is still 0 here, so this empty layout only gives onDraw something to draw before
   * the first measure.
   */
  private var ingredientText = IngredientText(resources, emptyList(), measuredWidth, textPaint)
  private var feedRecords = emptyList<SolidFeedViewModel.FeedRecord>()
  private val lockIcon = BitmapFactory.decodeResource(context.resources, R.drawable.ic_lock)
  private var drawMastEnabled = true

  /**
   * Each hatch stroke spans hatchWidth horizontally but strokes start every hatchGap px, so
   * neighbours overlap.
   */
  private val hatchWidth = PixelUtils.dpToPx(context.resources, 16)
  private val hatchGap = PixelUtils.dpToPx(context.resources, 6)
  private val backgroundColor = Color.WHITE
  private val hatchColor = 0xffeeeeee.toInt()

  init {
    var textSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, 14f, resources.displayMetrics
    )
    var weight = Typeface.NORMAL
    var fontStringName: String? = null
    var colors: ColorStateList? = null
    // Only indices 0, 1 and 2 are read, as text size, colour and font family; weight stays NORMAL.
    val a = context.obtainStyledAttributes(attrs, R.styleable.attrIdsGroup8, 0, 0)

    val n = a.indexCount
    for (i in 0 until n) {
      val attr = a.getIndex(i)
      when (attr) {
        0 -> textSize = a.getDimensionPixelSize(attr, textSize.toInt()).toFloat()
        1 -> colors = a.getColorStateList(attr)
        2 -> fontStringName = a.getString(attr)
      }
    }
    textPaint.textSize = textSize
    if (colors != null) {
      // Colour is resolved once for the construction-time state; without the attribute, only night
      // mode changes the default.
      textPaint.color = colors.getColorForState(drawableState, 0)
    } else if (isNightMode(context.resources)) {
      textPaint.color = Color.WHITE
    }
    if (fontStringName != null) {
      val typeface = Typeface.create(fontStringName, weight)
      if (typeface == null) {
        textPaint.typeface = Typeface.SANS_SERIF
      } else {
        textPaint.typeface = typeface
      }
    } else {
      textPaint.typeface = Typeface.SANS_SERIF
    }
    a.recycle()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    canvas.save()
    // Layout and item rectangles are in content coordinates, so padding is applied once to both.
    canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
    ingredientText.layout.draw(canvas)

    if (drawMastEnabled) {
      val masked = ingredientText.items.filter {
        it.highlighted
      }
      for (item in masked) {
        val l = item.left.toFloat()
        val r = item.right.toFloat()
        val t = item.top.toFloat()
        val b = item.bottom.toFloat()

        linePaint.color = backgroundColor
        canvas.drawRect(l, t, r, b, linePaint)

        // Diagonal hatch lines clipped to the item's rectangle
        val length = abs(t - b)
        // Example: a 20 px tall item with a 16 px hatchWidth gives slope 1.25, so each stroke
        // rises 1.25 px per px to the right.
        val slope = length / hatchWidth
        linePaint.color = hatchColor
        // Starting one hatchWidth left of the box lets strokes enter from the left edge; the first
        // branch cuts them at x = l at the height the same slope gives.
        var start = l - hatchWidth
        while (start < r) {
          val end = start + hatchWidth
          if (start < l) {
            canvas.drawLine(l, b - (l - start) * slope, end, t, linePaint)
          } else if (start > r - hatchWidth) {
            canvas.drawLine(start, b, r, b - (r - start) * slope, linePaint)
          } else {
            canvas.drawLine(start, b, end, t, linePaint)
          }
          start += hatchGap
        }

        // Centered lock icon, only when it fits
        if (r - l > lockIcon.width) {
          val padding = (r - l - lockIcon.width) / 2
          val topY = (b - t - lockIcon.height) / 2
          canvas.drawBitmap(lockIcon, l + padding, t + topY, null)
        }
      }
    }
    canvas.restore()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val contentWidth = (measuredWidth - paddingLeft - paddingRight).coerceAtLeast(0)
    // Text and rectangles depend on width, so they are rebuilt only when it changes.
    if (contentWidth != ingredientText.width) {
      ingredientText = IngredientText(resources, feedRecords, contentWidth, textPaint)
    }

    // Keeps the parent's width; height is the wrapped text plus vertical padding.
    setMeasuredDimension(measuredWidth, ingredientText.layout.height + paddingTop + paddingBottom)
  }

  fun setData(data: List<SolidFeedViewModel.FeedRecord>) {
    feedRecords = data
    // Once measured, the text is rebuilt at once; requestLayout then remeasures so the height
    // follows the new text.
    if (measuredWidth > 0) {
      ingredientText = IngredientText(resources, data, measuredWidth, textPaint)
    }
    requestLayout()
  }

  fun setDrawMastEnabled(enable: Boolean) {
    drawMastEnabled = enable
    // Masking does not change size, so only a redraw is scheduled.
    postInvalidate()
  }

  class IngredientText(
    resources: Resources,
    dataList: List<SolidFeedViewModel.FeedRecord>,
    val width: Int,
    mTextPaint: TextPaint
  ) {
    private val text = dataList.joinToString(", ") { it.formatRecord(resources) }
    private val spacing = 3
    /**
     * Both paths use multiplier 1.2 and no extra spacing, which the item code divides back out.
     */
    val layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      StaticLayout.Builder
          .obtain(text, 0, text.length, mTextPaint, width)
          .setAlignment(Layout.Alignment.ALIGN_NORMAL)
          .setLineSpacing(0.0f, 1.2f)
          .build()
    } else {
      StaticLayout(
          text, mTextPaint, width, Layout.Alignment.ALIGN_NORMAL,
          1.2f, 0.0f, false
      )
    }

    /**
     * Holds character offsets while the lines are walked, then pixel bounds.
     */
    class Item(
      var top: Int,
      var bottom: Int,
      var left: Int,
      var right: Int,
      val ingredientId: Int,
      val highlighted: Boolean
    )

    val items: ArrayList<Item>
    
    init {
      var textLen = 0
      val all = ArrayList<Item>()
      val lineCount = layout.lineCount
      // Height of the glyphs on one line without the extra line spacing
      val textHeight = layout.height.toFloat() / layout.lineCount / 1.2f - 0.0f
      var index = 0
      /**
       * Example: records of 11 and 10 characters get ranges [0,11) and [13,23). textLen counts a
       * separator after each (25), and the trim below makes it 23, the length of text.
       */
      val feedData = dataList.map {
        val formatted = it.formatRecord(resources)
        val item = Item(
            top = 0,
            bottom = 0,
            left = index,
            right = index + formatted.length,
            ingredientId = 0,
            highlighted = it.ingredient.isPremium
        )
        index += formatted.length + ", ".length
        textLen += formatted.length + ", ".length
        item
      }.toMutableList()
      if (textLen >= ", ".length) {
        textLen -= ", ".length
      }
      check(textLen == text.length)
      for (i in 0 until lineCount) {
        val start = layout.getLineStart(i)
        // Lines other than the last end one character past the next line's start.
        val end =
          if (i < lineCount - 1) layout.getLineStart(i + 1) + ", ".length - 1
          else textLen

        val y1 = layout.getLineTop(i)
        val y2 = layout.getLineBottom(i)
        val lineItems = ArrayList<Item>()
        // Items starting on this line; an item wrapping to the next line is split
        feedData.filter { it.left < end - 1 }.forEach { item ->
          item.top = y1
          if (item.right <= end) {
            lineItems.add(item)
          } else {
            val oldLeft = item.left
            item.left = end - 1
            lineItems.add(
                Item(
                    top = y1,
                    bottom = item.bottom,
                    left = oldLeft,
                    right = end,
                    ingredientId = item.ingredientId,
                    highlighted = item.highlighted
                )
            )
          }
        }

        // Centres a textHeight box in the line; with a 60 px line and textHeight 50, offset is 5.
        val offset = (y2 - y1 - textHeight) / 2
        val top = (y1 + offset).toInt()
        val bottom = (y2 - offset).toInt()
        val lineText = text.subSequence(start, end).toString()

        // Convert character offsets into pixel bounds
        lineItems.forEach { item ->
          val bound = Rect()
          mTextPaint.getTextBounds(lineText, item.left - start, item.right - start, bound)
          // left becomes the pixel width of the line text before the item; right adds the glyph
          // width plus spacing.
          item.left = mTextPaint.measureText(lineText, 0, item.left - start).toInt()
          item.right = item.left + bound.width() + spacing
          item.top = top
          item.bottom = bottom
        }
        all.addAll(lineItems)
        // Split copies are not in feedData, so the shortened original stays for the next line.
        feedData.removeAll(lineItems)
      }
      /**
       * Every record must be placed by the last line, otherwise construction throws
       * IllegalStateException.
       */
      check(feedData.isEmpty())
      
      this.items = all
    }

    companion object {
      fun SolidFeedViewModel.FeedRecord.formatRecord(res: Resources): String {
        // A positive amount shows amount and unit; otherwise a default unit string from resources
        // is used.
        return if (amount > 0) {
          "${ingredient.name} ($amount ${unit})"
        } else {
          "${ingredient.name} (${res.getString(R.string.ingreditent_unit_default)})"
        }
      }
    }
  }
}
