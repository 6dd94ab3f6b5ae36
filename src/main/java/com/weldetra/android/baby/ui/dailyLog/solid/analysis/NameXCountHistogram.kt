/*
 * Draws a horizontal grouped bar chart: one row per entry in names, and inside each row one bar
 * per BarsData, using that series' count at the row's index and drawn in its color.
 * setDataWithNames feeds the data setter, which caches the largest count, the row count and the
 * row height. onMeasure sizes the view from those cached values. onLayout splits the padded area
 * into a left column for names and a plot area above the axis text, and onDraw scales every bar
 * against a rounded-up axis range. Each BarsData must hold at least as many counts as there are
 * names.
 */
package com.weldetra.android.baby.ui.dailyLog.solid.analysis

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import com.weldetra.android.baby.R
import kotlin.math.ceil

class NameXCountHistogram(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    /**
     * Setting data recomputes the values that onMeasure and onDraw read. A null or empty array
     * clears the row count and the maximum but leaves groupStep unchanged.
     */
    var data: Array<BarsData>? = null
        set(value) {
            field = value
            if (value == null || value.isEmpty()) {
                seriesCount = 0
                maxValue = 0
                return
            }
            // Rows are counted from the first series only, while onDraw draws one row per entry in
            // names.
            seriesCount = value[0].counts.size
            maxValue = value.map { it.counts.maxOrNull() ?: 0 }.maxOrNull() ?: 0
            // Row height for n series is n bars, n−1 gaps, and one more bar height split into
            // half-bar margins above and below. Example: density 2 with two series gives 20·3 +
            // 2·1 = 62 px.
            groupStep = (barHeight * (value.size + 1)) + (barGap * (value.size - 1))
        }
    var names: Array<String>? = null
    private var seriesCount = 0
    private var maxValue = 0
    private val axisTextPaint = TextPaint()
    private val labelPaint = TextPaint()
    private val valuePaint = TextPaint()
    private val barPaint = Paint()
    private val gridPaint = Paint()
    private var groupStep = 0f
    private val barHeight = context.resources.displayMetrics.density * 10
    private val barGap = context.resources.displayMetrics.density * 1
    private val contentRect = RectF()
    private val plotRect = RectF()

    /**
     * These offsets are fixed once from font metrics. axisTextAscent is the positive ascent, so
     * text drawn at y + axisTextAscent has its top at y. labelOffset and valueTextOffset move a
     * baseline so the text is vertically centered on a given y.
     */
    private val axisTextAscent: Float
    private val labelOffset: Float
    private val valueTextOffset: Float

    init {
        barPaint.isAntiAlias = true
        barPaint.style = Paint.Style.FILL
        gridPaint.isAntiAlias = true
        gridPaint.style = Paint.Style.STROKE
        gridPaint.color = Color.parseColor("#d3d6dd")
        gridPaint.pathEffect = DashPathEffect(floatArrayOf(10f, 20f), 0f)

        axisTextPaint.isAntiAlias = true
        axisTextPaint.color = Color.parseColor("#8e8e93")

        labelPaint.isAntiAlias = true
        labelPaint.color = Color.BLACK

        valuePaint.isAntiAlias = true
        valuePaint.style = Paint.Style.FILL

        val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f,
            context.resources.displayMetrics)
        val boldTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)

        axisTextPaint.textSize = textSize
        labelPaint.textSize = textSize
        valuePaint.textSize = textSize

        labelPaint.typeface = boldTypeface
        valuePaint.typeface = boldTypeface

        axisTextAscent = -axisTextPaint.fontMetrics.ascent
        labelOffset = (-labelPaint.fontMetrics.descent - labelPaint.fontMetrics.ascent) / 2
        valueTextOffset = (-valuePaint.fontMetrics.descent - valuePaint.fontMetrics.ascent) / 2
    }

    private val labelWidth = context.resources.displayMetrics.density * 70
    private val labelMargin = context.resources.displayMetrics.density * 4
    private val plotPadding = context.resources.displayMetrics.density * 20
    private val barRect = RectF()


    /**
     * data is assigned first so its setter refreshes groupStep and seriesCount before layout is
     * requested, because the measured height depends on both.
     */
    fun setDataWithNames(datas: Array<BarsData>?, names: Array<String>) {
        this.data = datas
        this.names = names
        requestLayout()
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val segRange: Int
        // draw grid
        with(plotRect) {
            canvas.drawLine(left, bottom, right, bottom, gridPaint)
            canvas.drawLine(left, top, left, bottom, gridPaint)

            // With no positive count the axis falls back to 10. Example of the stretch: max 8,
            // plot width 300 px and plotPadding 40 px give ceil(8 / 260 · 300) = ceil(9.23) = 10,
            // so a bar of 8 ends 240 px in and leaves 60 px free.
            val max = if (maxValue <= 0) 10 else maxValue
            // stretch the axis so that plotPadding stays free right of the largest value
            segRange = ceil((max / (width() - plotPadding)) * width()).toInt()
            // Ticks come every 5 when the maximum exceeds 5, otherwise every 1. They stop at the
            // last multiple at or below segRange, so segRange 12 with step 5 gives ticks at 0, 5
            // and 10.
            val step = if (maxValue > 5) 5 else 1
            axisTextPaint.textAlign = Paint.Align.LEFT
            (0..segRange step step).forEach {
                val x = left + ((it.toFloat() / segRange) * width())
                // Each tick is a dashed stub from the plot's bottom edge down to the content
                // bottom, with its number just right of it below the axis.
                canvas.drawLine(x, bottom, x, contentRect.bottom, gridPaint)
                canvas.drawText("$it", x + 2, bottom + axisTextAscent, axisTextPaint)
            }
            axisTextPaint.textAlign = Paint.Align.RIGHT
            // The unit caption is right-aligned on the second text line below the axis, the space
            // onLayout reserved for it.
            canvas.drawText(context.getString(R.string.solid_analysis_times), right - labelMargin, bottom + axisTextAscent * 2, axisTextPaint)
        }

        val data = data
        if (data == null || data.isEmpty()) {
            return
        }

        barRect.left = plotRect.left

        valuePaint.textAlign = Paint.Align.LEFT
        labelPaint.textAlign = Paint.Align.RIGHT

        // Rows are driven by names, so when names is null only the axes are drawn.
        names?.forEachIndexed { i, name ->
            val groupTop = plotRect.top + groupStep * i
            var displayName = name
            // A name longer than 10 characters is cut to its first 10 plus "...".
            if (displayName.length > 10) {
                displayName = displayName.substring(0, 10) + "..."
            }
            // The name is right-aligned against the plot's left edge and centered vertically on
            // its row.
            canvas.drawText(displayName, plotRect.left - labelMargin, groupTop + groupStep / 2 + labelOffset, labelPaint)
            data.forEachIndexed { j, bar ->
                val value = bar.counts[i].toFloat()
                barPaint.color = bar.color
                valuePaint.color = bar.color
                barRect.left = plotRect.left
                // Bar length uses the same segRange scale as the ticks, so a bar's end lines up
                // with its number on the axis.
                barRect.right = plotRect.left + (value / segRange) * plotRect.width()
                // Series j starts at groupTop + barHeight·(j + 0.5) + barGap·j, so the bars stack
                // downward from half a bar below the row top.
                barRect.top = groupTop + barHeight / 2 + barHeight * j + barGap * j
                barRect.bottom = barRect.top + barHeight
                canvas.drawRect(barRect, barPaint)
                // The first series gets no number. Each later series has its count written just
                // right of its bar end, in the series color.
                if (j > 0) {
                    val valueText = bar.counts[i].toString()
                    canvas.drawText(valueText, barRect.right + labelMargin,
                        barRect.top + barHeight / 2 + valueTextOffset, valuePaint)
                }
            }
        }
    }

    /**
     * The plot area leaves out the left labelWidth column used for names. At the bottom it also
     * leaves out two axis-text lines plus labelMargin, room for the tick numbers and the unit
     * caption.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        contentRect.left = paddingLeft.toFloat()
        contentRect.right = width.toFloat() - paddingRight
        contentRect.top = paddingTop.toFloat()
        contentRect.bottom = height.toFloat() - paddingBottom

        plotRect.left = contentRect.left + labelWidth
        plotRect.right = contentRect.right
        plotRect.top = contentRect.top
        plotRect.bottom = contentRect.bottom - (axisTextAscent * 2 + labelMargin)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // Height is one groupStep per row plus the same axis-text band that onLayout subtracts.
        // Width comes from the parent's spec.
        val h = groupStep * seriesCount + axisTextAscent * 2 + labelMargin
        setMeasuredDimension(width, h.toInt())
    }

    data class BarsData(val counts: Array<Int>, @ColorInt val color: Int)
}
