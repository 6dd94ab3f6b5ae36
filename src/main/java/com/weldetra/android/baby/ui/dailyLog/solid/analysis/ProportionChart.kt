/*
 * Draws a donut chart of named counts. Each Portion becomes a wedge sized by its share of the
 * summed counts, with a label block of name, percentage and pluralized count placed at the wedge's
 * middle angle on the outer rim. updatePortions replaces the list, and the portions setter
 * recomputes total before the redraw is posted. onLayout derives the center and the ring radius
 * from the view width minus a label column on each side, and onMeasure adds three text lines above
 * and below the circle. onDraw paints wedges clockwise from 12 o'clock, then covers the middle
 * with a white circle to open the hole.
 */
package com.weldetra.android.baby.ui.dailyLog.solid.analysis

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import com.weldetra.android.baby.R
import com.weldetra.android.swerve.util.PixelUtils
import java.text.DecimalFormat

class ProportionChart(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    private val holePaint = Paint()
    private val slicePaint = Paint()
    private val borderPaint = Paint()
    private val valuePaint = TextPaint()
    private val namePaint = TextPaint()
    private var centerY: Float = 0.toFloat()
    private var centerX: Float = 0.toFloat()
    private var labelRadius: Float = 0.toFloat()
    private var holeRadius: Float = 0.toFloat()
    private var total = 0
    /**
     * Every assignment resets total and sums the counts, so onDraw can compute percentages
     * directly.
     */
    private var portions = emptyList<Portion>()
        set(value) {
            field = value
            total = 0
            value.forEach {
                total += it.count
            }
        }
    /**
     * These are percent thresholds. Below minVisiblePercent no wedge is drawn. Above
     * minLabelPercent the percent and count are shown, and at minNamePercent or more the name is
     * added.
     */
    private val minVisiblePercent = 1
    private val minLabelPercent = 5
    private val minNamePercent = 10

    private val labelWidth = PixelUtils.dpToPx(resources, 50)
    private val arcRect = RectF()
    /**
     * Keeps at most one decimal: 33.333 prints as "33.3 %" and 50.0 as "50 %".
     */
    private val percentFormat = DecimalFormat("#.#")
    private val lineHeight: Float

    init {
        holePaint.isAntiAlias = true
        holePaint.color = Color.WHITE
        holePaint.style = Paint.Style.FILL

        slicePaint.isAntiAlias = true
        slicePaint.style = Paint.Style.FILL

        borderPaint.isAntiAlias = true
        borderPaint.strokeWidth = PixelUtils.dpToPx(resources, 3).toFloat()
        borderPaint.style = Paint.Style.STROKE
        borderPaint.color = Color.WHITE

        valuePaint.isAntiAlias = true
        namePaint.isAntiAlias = true

        valuePaint.color = Color.BLACK
        namePaint.color = Color.BLACK

        val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f,
            context.resources.displayMetrics)
        namePaint.textSize = textSize
        valuePaint.textSize = textSize

        namePaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        // This is the full line box from the font's top to its bottom, and it is the step used to
        // stack the label lines.
        lineHeight = valuePaint.fontMetrics.bottom - valuePaint.fontMetrics.top
    }

    fun updatePortions(ps: List<Portion>) {
        portions = ps
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // When the counts sum to zero nothing is drawn, not even the hole.
        if (total == 0) {
            return
        }

        slicePaint.color = Color.RED
        // Canvas angles run clockwise from 3 o'clock, so −90 places the first wedge at 12 o'clock.
        var startAngle = -90f
        portions.forEach {
            val percent = it.count.toFloat() / total * 100

            // a slice below the minimum is skipped
            if (percent < minVisiblePercent) {
                // A skipped wedge does not advance startAngle, so the next wedge begins where the
                // skipped one would have.
                return@forEach
            }

            slicePaint.color = it.color
            // Example: a count of 3 out of a total of 12 is 25 %, which gives a 90° sweep.
            val sweepAngle = 360f * percent / 100

            canvas.drawArc(arcRect, startAngle, sweepAngle, true, slicePaint)
            // Drawing each wedge again with the white stroke separates it from its neighbours.
            canvas.drawArc(arcRect, startAngle, sweepAngle, true, borderPaint)

            val arcOffset = 90f
            // This reduces to the wedge's middle angle negated, in radians, so dx = r·cos(mid) and
            // dy = r·sin(mid) in canvas coordinates, where y grows downward. Example: a wedge from
            // −90 sweeping 90 has mid −45°, which gives dx ≈ 0.71r and dy ≈ −0.71r, the upper
            // right.
            val angle = ((arcOffset - (startAngle + arcOffset + sweepAngle / 2)) / 180 * Math.PI)
            val dx = (labelRadius * Math.cos(angle)).toFloat()
            val dy = (-labelRadius * Math.sin(angle)).toFloat()

            var labelX = centerX + dx
            var labelY = centerY + dy
            val namePaint = namePaint
            val countPaint = valuePaint
            // On the left half the block is moved a full labelWidth left so it sits outside the
            // rim. On the right half it starts at the rim point, and when dx is exactly 0 it is
            // centered.
            if (dx < 0) {
                labelX -= labelWidth
                namePaint.textAlign = Paint.Align.LEFT
                countPaint.textAlign = Paint.Align.LEFT
            } else if (dx > 0) {
                namePaint.textAlign = Paint.Align.LEFT
                countPaint.textAlign = Paint.Align.LEFT
            } else {
                namePaint.textAlign = Paint.Align.CENTER
                countPaint.textAlign = Paint.Align.CENTER
            }
            if (percent > minLabelPercent) {
                val lineHeight = lineHeight
                val countText = it.name
                val countTimes = it.count
                // Lower half: lines go downward from the rim point, first the name (if shown),
                // then the percent, then the count.
                if (dy > 0) {
                    //Name
                    if (percent >= minNamePercent) {
                        labelY += lineHeight
                        canvas.drawText(countText, labelX, labelY, namePaint)
                    }
                    labelY += lineHeight
                    //Percent
                    canvas.drawText("${percentFormat.format(percent)} %", labelX, labelY, countPaint)
                    //Count
                    val counts = resources.getQuantityString(R.plurals._times, countTimes, countTimes)
                    canvas.drawText(counts, labelX, labelY+lineHeight, countPaint)
                } else {
                    // Upper half: starting three lines up puts the name, percent and count
                    // baselines at −2, −1 and 0 lines, so the block ends at the rim point.
                    labelY = labelY - lineHeight * 3
                    //Name
                    labelY += lineHeight
                    if (percent >= minNamePercent) {
                        canvas.drawText(countText, labelX, labelY, namePaint)
                    }
                    labelY += lineHeight
                    //Percent
                    canvas.drawText("${percentFormat.format(percent)} %", labelX, labelY, countPaint)
                    //Count
                    val counts = resources.getQuantityString(R.plurals._times, countTimes, countTimes)
                    canvas.drawText(counts, labelX, labelY+lineHeight, countPaint)
                }
            }
            startAngle += sweepAngle
        }
        // The hole is drawn after all wedges so it covers their centers; its radius is 0.6 of the
        // ring radius.
        canvas.drawCircle(centerX, centerY, holeRadius, holePaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        centerX = (width / 2).toFloat()
        centerY = (height / 2).toFloat()
        // The ring leaves a labelWidth column on each side for the side labels. Labels use this
        // same radius, so they anchor on the ring's outer edge.
        labelRadius = centerX - labelWidth
        holeRadius = (labelRadius * 0.6).toFloat()

        arcRect.left = centerX - labelRadius
        arcRect.right = centerX + labelRadius
        arcRect.top = centerY - labelRadius
        arcRect.bottom = centerY + labelRadius
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // Height is the ring's diameter (width minus both label columns) plus six text lines, room
        // for a three-line label block above and below, plus vertical padding.
        val height = width - paddingLeft - paddingRight - labelWidth * 2 + lineHeight *
                6 + paddingTop + paddingBottom
        setMeasuredDimension(width, height.toInt())
    }

    data class Portion(val name: String, @ColorInt val color: Int, val count: Int)
}
