/*
 * Draws stepCount equal bars across the view's width, separated by spacing. The bar at index step
 * is filled with activeColor and the rest with inactiveColor, and setting step redraws.
 */
package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.weldetra.android.baby.R
import com.weldetra.android.swerve.util.PixelUtils

class StepBarIndicator : View {

    var step: Int = 0
        set(step) {
            field = step
            invalidate()
        }

    /**
     * -0x1 is 0xFFFFFFFF, opaque white, which is also the default when the color attributes are
     * absent.
     */
    private var activeColor = -0x1
    private var inactiveColor = -0x1
    var stepCount: Int = 0

    private var barWidth = 0f
    private var barHeight = 0f
    private val spacing: Int
    private val paint = Paint()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        stepCount = 1
        paint.style = Paint.Style.FILL
        val pk = resources.obtainAttributes(attrs, R.styleable.StepBarIndicator)
        activeColor = pk.getColor(R.styleable.StepBarIndicator_stepbar_active_color, -0x1)
        inactiveColor = pk
                .getColor(R.styleable.StepBarIndicator_stepbar_inactive_color, -0x1)
        spacing = pk
                .getDimensionPixelSize(R.styleable.StepBarIndicator_stepbar_spacing,
                        PixelUtils.dpToPx(resources, 2).toInt())
        pk.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Width is split so the bars and stepCount-1 gaps fill it exactly. For width 100, spacing
        // 4 and three bars, this gives 104/3 - 4 ≈ 30.67, with bars starting at 0, 34.67 and 69.33
        // and the last ending at 100.
        barWidth = ((width + spacing) * 1.0f / stepCount - spacing)
        barHeight = height * 1.0f

        for (i in 0 until stepCount) {
            // A step outside 0 until stepCount leaves every bar inactive.
            paint.color = if (i == step) activeColor else inactiveColor
            val barStart = (barWidth + spacing) * i
            canvas?.drawRect(barStart, 0f, barStart + barWidth, barHeight, paint)
        }
    }
}
