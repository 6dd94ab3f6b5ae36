/*
 * Draws a week-wide feeding timeline in which each column is one date and time runs down the
 * chart. setChartData stores the dates, feed items, labels and flags, then requests a redraw;
 * onDraw reads only that stored state. onDraw recomputes the column width from the current view
 * width on each pass, then draws in this order: dashed column lines, the optional NOW line, start
 * and end labels, date labels, and feed icons. Icons are drawn last, so they cover the lines.
 * Vertical positions come from fractions between 0 and 1, mapped onto the same span for both the
 * NOW line and the feed icons.
 */
package com.weldetra.android.baby.ui.forecast

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import com.weldetra.android.baby.R
import com.weldetra.android.baby.util.BabyCompat
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.trion.data.SimpleDate

class FeedingTimeChartView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    /**
     * A fraction from 0 to 1 down the vertical span; any value outside that range hides both the
     * NOW marker and its label.
     */
    private var nowFraction: Float = 0F
    /**
     * Number of distinct dates, which is also the number of filled columns; set by setChartData.
     */
    private var dayCount: Int = 0
    /**
     * Item count of the date being drawn, used to find that date's final item.
     */
    private var feedCountOnDay: Int = 0
    private var showBornLabel: Boolean = false
    private var highlightLastFeed: Boolean = false

    /**
     * Scratch coordinates reused by each drawing step; they only have meaning inside onDraw.
     */
    private var currentX: Float = 0F
    private var currentY: Float = 0F

    private var startLabel = ""
    private var endLabel = ""
    private val bornLabel = "Born"
    private var monthLabel = ""
    private var dayLabel = ""

    private val feedLogsByDate = mutableMapOf<SimpleDate, List<FeedItem>>()

    private val columnCount = 7 // in a week
    /**
     * Pixels per dp; every margin and size below multiplies a dp count by it.
     */
    private val density = PixelUtils.dpToPx(resources, 1)
    private val leftMargin = 30 * density
    private val bottomMargin = 24 * density
    private val topMargin = 10 * density
    /**
     * Subtracted from the vertical span, so a fraction of 1 lands one top margin above the bottom
     * margin.
     */
    private val indicatorOffset = topMargin
    /**
     * Overwritten at the start of every onDraw from the view width.
     */
    private var columnWidth = 40 * density

    private val smallIconSize = 17 * density
    private val largeIconSize = 32 * density


    /**
     * Reassigned for every feed icon drawn, so the initial drawable is replaced before it is
     * drawn.
     */
    private var itemDrawable = resources.getDrawable(R.drawable.ic_breast_feed_small, null)
    private val srcRect = Rect()
    private val dstRect = RectF()

    private val textSize = indicatorOffset
    private val labelColor = BabyCompat.getColor(resources, R.color.grey_999)
    private val gridColor = BabyCompat.getColor(resources, R.color.grey_100)
    private val nowColor = Color.parseColor("#FFC723")
    private val textPaint = Paint()
    private val linePaint = Paint()
    private val path = Path()

    /**
     * Copies the map entries into the view's own map, replacing any previous data; dayCount
     * becomes the number of keys. invalidate() then schedules onDraw with the new state.
     */
    fun setChartData(
        startTime: String,
        endTime: String,
        nowFraction: Float,
        items: Map<SimpleDate, List<FeedItem>>,
        showBornLabel: Boolean,
        highlightLastFeed: Boolean
    ) {
        this.startLabel = startTime
        this.endLabel = endTime
        this.nowFraction = nowFraction
        this.showBornLabel = showBornLabel
        this.highlightLastFeed = highlightLastFeed
        feedLogsByDate.clear()
        feedLogsByDate.putAll(items)
        dayCount = feedLogsByDate.keys.size
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        val chartWidth = (width - paddingLeft - paddingRight).toFloat()
        // Example: with a width of 1080 px, no padding and a density of 3, leftMargin is 90, so
        // columnWidth = (1080 - 90) / 7 ≈ 141.4 px.
        columnWidth = (chartWidth - leftMargin) / columnCount

        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 0.5F * density
        textPaint.color = labelColor
        textPaint.textSize = textSize
        linePaint.color = gridColor
        // Colour and dash pattern are set again on every draw because the NOW line below switches
        // this paint to solid yellow.
        linePaint.pathEffect = DashPathEffect(floatArrayOf(4 * density, 4 * density), 0F)

        // Each line marks the left edge of column c and runs from the top padding down to the
        // bottom margin.
        for (c in 0 until columnCount) {
            currentX = paddingLeft + leftMargin + c * columnWidth
            path.reset()
            path.moveTo(currentX, paddingTop.toFloat())
            path.lineTo(
                currentX,
                height - paddingBottom - bottomMargin
            )
            canvas.drawPath(path, linePaint)
        }

        // The bounds are inclusive, so a fraction of exactly 0 or 1 still draws the marker.
        if (!(nowFraction < 0 || nowFraction > 1)) {
            currentX = (paddingLeft + leftMargin).toFloat()
            // Example: with a height of 600 px, no padding and a density of 3, the span is 600 -
            // 72 - 30 - 30 = 468; a fraction of 0.5 gives 30 + 234 = 264.
            currentY =
                (paddingTop + topMargin) + (height - paddingTop - paddingBottom - bottomMargin - topMargin - indicatorOffset) * nowFraction
            val drawable = resources.getDrawable(R.drawable.ic_now_indicator, null)
            // The indicator bitmap is shifted 4 dp up and left of the point where the line starts.
            canvas.drawBitmap(
                drawable.toBitmap(),
                currentX - 4 * density,
                currentY - 4 * density,
                null
            )
            linePaint.color = nowColor
            linePaint.pathEffect = null
            path.reset()
            path.moveTo(currentX, currentY)
            path.lineTo(
                width - paddingRight - 0F,
                currentY
            )
            canvas.drawPath(path, linePaint);
        }

        // The start label's baseline sits one text height below the top padding; the end label's
        // baseline sits just above the bottom margin.
        currentX = (paddingLeft).toFloat()
        currentY = (paddingTop + textSize) - 2 * density
        canvas.drawText(startLabel, currentX, currentY, textPaint)

        currentY = height - paddingBottom - bottomMargin - 2 * density
        canvas.drawText(endLabel, currentX, currentY, textPaint)

        if (!(nowFraction < 0 || nowFraction > 1)) {
            // Adds half a text height to the NOW line's y, so the label sits roughly centred on
            // the line.
            currentY = (paddingTop + topMargin) + (height - paddingTop - paddingBottom - bottomMargin - topMargin - indicatorOffset) * nowFraction + textSize/2 - 2 * density
            canvas.drawText("NOW", currentX, currentY, textPaint)
        }

        // Date labels start one text height below the chart area; month labels go one line lower.
        currentY = height - paddingBottom - bottomMargin + textSize
        // Chronological order makes index i the column order, so the latest date fills the last
        // column.
        val sortedDates = feedLogsByDate.keys.sortedBy { it.toGregorianCalendar().timeInMillis / 1000 }
        // Example: with 3 dates and columnWidth 141.4, date 0 is centred at 90 + 4 × 141.4 + 70.7
        // ≈ 726.4.
        for ((i, date) in sortedDates.withIndex()) {
            // Days are right-aligned so the latest day sits in the last column
            currentX =
                (paddingLeft + leftMargin) + (columnCount - dayCount) * columnWidth + (i + 0.5F) * columnWidth

            // Reset on every date because the Today branch switches the colour to black.
            textPaint.color = labelColor
            // The Today check comes first, so a single date that is today shows "Today" even when
            // showBornLabel is set.
            when {
                (i == dayCount - 1 && date == SimpleDate.now()) -> {
                    monthLabel = ""
                    dayLabel = "Today"
                    textPaint.color = BabyCompat.getColor(resources, R.color.black)
                }
                (i == 0 && showBornLabel) -> {
                    monthLabel = ""
                    dayLabel = bornLabel
                }
                else -> {
                    monthLabel = date.format("MMM")
                    dayLabel = date.format("d")
                }
            }

            // Subtracting half the measured width centres the text on the column.
            canvas.drawText(
                dayLabel,
                currentX - textPaint.measureText(dayLabel) / 2,
                currentY,
                textPaint
            )

            // Today and Born labels leave monthLabel empty, so they take a single line.
            if (!TextUtils.isEmpty(monthLabel)) {
                canvas.drawText(
                    monthLabel,
                    currentX - textPaint.measureText(monthLabel) / 2,
                    currentY + textSize,
                    textPaint
                )
            }
        }
        // Second pass over the same sorted dates, placing icons at the same column centres as the
        // labels.
        val sortedMap = feedLogsByDate.keys.sortedBy { it.toEpochSecondsFromMillis() }
        for ((i, date) in sortedMap.withIndex()) {
            currentX =
                (paddingLeft + leftMargin) + (columnCount - dayCount) * columnWidth + (i + 0.5F) * columnWidth

            val items = feedLogsByDate[date]
            feedCountOnDay = items?.size ?: 0
            // pos uses the same vertical mapping as nowFraction, so a feed whose pos equals
            // nowFraction sits on the NOW line.
            items?.forEachIndexed { j, feedItem ->

                currentY =
                    (paddingTop + topMargin) + (height - paddingTop - paddingBottom - bottomMargin - topMargin - indicatorOffset) * feedItem.pos

                val itemType = feedItem.type

                // Only the final item, in list order, of the final date gets the large icon;
                // highlightLastFeed swaps in the pediatrician icon instead of the type's highlight
                // icon.
                if (i == dayCount - 1 && j == feedCountOnDay - 1) {
                    itemDrawable = resources.getDrawable(
                        if (highlightLastFeed) R.drawable.ic_pediatrician_with_bg else itemType.highlightIconRes, null
                    )
                    dstRect.set(
                        currentX - largeIconSize / 2,
                        currentY - largeIconSize / 2,
                        currentX + largeIconSize / 2,
                        currentY + largeIconSize / 2
                    )
                } else {
                    itemDrawable = resources.getDrawable(itemType.smallIconRes, null)
                    dstRect.set(
                        currentX - smallIconSize / 2,
                        currentY - smallIconSize / 2,
                        currentX + smallIconSize / 2,
                        currentY + smallIconSize / 2
                    )
                }
                // The source rect covers the whole drawable at its intrinsic size, so the full
                // image is scaled into dstRect.
                srcRect.set(
                    0,
                    0,
                    itemDrawable.intrinsicWidth,
                    itemDrawable.intrinsicHeight
                )
                canvas.drawBitmap(
                    itemDrawable.toBitmap(),
                    srcRect,
                    dstRect,
                    null
                )
            }
        }
    }

    companion object

    /**
     * Equality is by type and pos; Float.compareTo treats NaN as equal to NaN and 0.0 as different
     * from -0.0, which matches hashCode's use of toBits.
     */
    class FeedItem(val pos: Float, val type: ForecastFeedType) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FeedItem) return false
            if (type != other.type) return false
            return pos.compareTo(other.pos) == 0
        }

        override fun hashCode(): Int = type.hashCode() * 31 + pos.toBits()

        override fun toString(): String = "FeedItem(type=$type, pos=$pos)"
    }
}
