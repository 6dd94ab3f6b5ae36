/*
 * Draws the axis labels around a pattern chart onto Compose canvases through the framework Paint
 * and native canvas. The column headers place time-of-day labels down a vertical strip, and the
 * row headers place one date label per column across a horizontal strip. Four of the six
 * composables follow the same sequence: translate the canvas by a scroll offset, clip to the
 * visible window inside withSave, draw, then translate back by the same amount so the next draw
 * starts from an unshifted transform. Label colour and text depend on whether a date is today, the
 * birth date or before birth. The detailed row header also places DST and other info icons loaded
 * from PatternChartInfoItem drawables.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import android.graphics.Paint
import android.graphics.Typeface
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint as ComposePaint
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.withSave
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.ui.feedinganalysis.createBoldTypeface
import com.weldetra.android.baby.ui.homeredesign.getBody1Style
import com.weldetra.android.trion.data.SimpleDate
import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

/**
 * Draws hour labels evenly down the given height. With everyHour false the labels are 3 AM, 6 AM,
 * 9 AM, 12 PM, 3 PM, 6 PM and 9 PM, which is 7 labels, so dotSpace is height/8 and the labels sit
 * at 1/8 through 7/8 of the height. With everyHour true there are 11 + 1 + 11 = 23 labels and
 * dotSpace is height/24.
 */
@Composable
fun PatternChartColumnHeader(
    modifier: Modifier = Modifier,
    everyHour: Boolean = false,
    height: Dp,
    topOffset: Float,
    clipHeight: Float,
    clipWidth: Float,
    bottomOffset: Float,
    labelGap: Dp = 10.dp
) {
    // Midnight never gets a label here; the list always starts after 12 AM and ends before it.
    val steps = if (everyHour) 1..11 else (3..9 step 3)
    val timeList = steps.map { "$it AM" } + "12 PM" + steps.map { "$it PM" }

    // Dividing by the count plus one leaves a gap of one dotSpace above the first label and below
    // the last.
    val dotSpace = height / (timeList.size + 1f)

    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
    ) {
        // shift into the visible window and clip the labels to it
        val clipY = topOffset - bottomOffset
        // Moving up by clipY makes content drawn at y = clipY appear at the top of the canvas. For
        // example, topOffset 300 and bottomOffset 100 give clipY 200, so the band from 200 to 200
        // + clipHeight shows at 0 to clipHeight.
        drawContext.transform.translate(0f, -clipY)
        drawContext.canvas.apply {
            // withSave limits the clip to this block, but the translate happens outside it, so it
            // has to be undone by hand once drawing finishes.
            withSave {
                clipRect(left = 0f, top = clipY, right = clipWidth, bottom = clipY + clipHeight)

                val textSize = 12.sp.toPx()
                val paint = ComposePaint().asFrameworkPaint().apply {
                    color = Color(128, 128, 128).toArgb()
                    this.textSize = textSize
                    typeface = Typeface.SANS_SERIF
                }
                val fontMetrics = paint.fontMetrics
                // fontMetrics.top is negative and bottom is positive, so -(bottom + top)/2 is the
                // distance from the text's vertical centre down to its baseline. With top -14 and
                // bottom 4 this gives 5, so adding it centres each label on its dot line.
                val halfTextHeight = -(fontMetrics.bottom + fontMetrics.top) / 2
                val labelX = labelGap.toPx()
                // index + 1 matches the extra slot in dotSpace's divisor, which keeps the first
                // label off the top edge.
                timeList.forEachIndexed { index, s ->
                    val labelY = dotSpace.toPx() * (index + 1) + halfTextHeight
                    nativeCanvas.drawText(s, labelX, labelY, paint)
                }
            }
        }
        // Reverses the earlier translate so the draw context transform ends as it began.
        drawContext.transform.translate(0f, clipY)
    }
}

/**
 * Draws a date tab for each entry of dates whose key, an absolute column index, falls in the
 * visible range. Colour priority is todayIndex first, then before birth, then default. Text
 * priority is the birth date ("Born"), then the current date ("Today"), then a circled weekday
 * initial followed by the day of the month.
 */
@Composable
fun PatternChartRowHeader(
    modifier: Modifier = Modifier,
    dates: Map<Int, PatternChartHeaderData>,
    todayIndex: Int,
    birthDate: SimpleDate?,
    defaultColor: Color = Color(0xFF5B62D2),
    currentColor: Color = Color(0xFF333333),
    beforeBirthColor: Color = Color(0xFF999999),
    visibleCount: Int,
    width: Dp,
    clipWidth: Float,
    clipHeight: Float,
    firstIndex: Int,
    leftInset: Float,
    columnWidth: Float,
    spacing: Dp = 4.dp,
    baselineOffset: Dp = 8.dp
) {
    // The context is read in composable scope because CompositionLocals cannot be read inside the
    // draw lambda; it is used only to load icon drawables.
    val ctx = LocalContext.current
    Canvas(
        modifier = modifier
            .width(width)
            .fillMaxHeight(),
    ) {
        // After this shift, drawing at x = leftInset lands at screen x 0, so the clip below maps
        // the window from leftInset to leftInset + clipWidth onto the screen from 0 to clipWidth.
        drawContext.transform.translate(-leftInset, 0f)
        drawContext.canvas.apply {
            withSave {
                clipRect(left = leftInset, top = 0f, right = leftInset + clipWidth, bottom = clipHeight)

                val spacingPx = spacing.toPx()
                val baseline = baselineOffset.toPx()
                val textPaint = ComposePaint().asFrameworkPaint().apply {
                    textSize = 13.sp.toPx()
                    typeface = createBoldTypeface()
                }
                val secondTextPaint = ComposePaint().asFrameworkPaint().apply {
                    textSize = 11.sp.toPx()
                    typeface = Typeface.SANS_SERIF
                    this.textAlign = Paint.Align.CENTER
                    strokeWidth = 1.dp.toPx()
                }
                // The circle fill gets a 10% alpha version of the chosen colour further down.
                val circlePaint = ComposePaint().asFrameworkPaint().apply { style = Paint.Style.FILL }
                val circleRadius = 6.5.dp.toPx()
                Timber.tag("pattern chart").d("dates size: ${dates.size}")
                dates.forEach { (i, value) ->
                    if (i >= firstIndex && i < firstIndex + visibleCount) {
                        Timber.tag("pattern chart").d("draw dates, index: $i")
                        val date = value.date
                        val infos = value.infos
                        val iconSize = 10.dp.toPx()
                        // The position is relative to the first visible column. With i = 12,
                        // firstIndex 10 and columnWidth 50, the centre is (12.5 − 10) × 50 = 125.
                        val tabCenterX = (i + 0.5f - firstIndex) * columnWidth
                        val textX: Float
                        val textWidth: Float
                        // The paints are reused for every entry, so each branch resets all three
                        // colours. Today is decided by todayIndex, separately from the
                        // SimpleDate.now() comparison used for the text.
                        when {
                            i == todayIndex -> {
                                textPaint.color = currentColor.toArgb()
                                secondTextPaint.color = currentColor.toArgb()
                                circlePaint.color = currentColor.copy(alpha = 0.1f).toArgb()
                            }

                            birthDate != null && date.isBefore(birthDate) -> {
                                textPaint.color = beforeBirthColor.toArgb()
                                secondTextPaint.color = beforeBirthColor.toArgb()
                                circlePaint.color = beforeBirthColor.copy(alpha = 0.1f).toArgb()
                            }

                            else -> {
                                textPaint.color = defaultColor.toArgb()
                                secondTextPaint.color = defaultColor.toArgb()
                                circlePaint.color = defaultColor.copy(alpha = 0.1f).toArgb()
                            }
                        }
                        when {
                            // Every branch assigns textX and textWidth so the DST icon can be
                            // placed after them. The birth-date test comes first, so a birth date
                            // that is also today shows "Born".
                            birthDate != null && date == birthDate -> {
                                // Draw "Born"
                                textWidth = textPaint.measureText("Born")
                                // Subtracting the negative ascent of the 11sp paint puts that
                                // paint's text top at baselineOffset; all three branches use the
                                // same textY so their labels line up.
                                val textY = baseline -
                                    secondTextPaint.fontMetrics.top
                                textX = tabCenterX - textWidth / 2
                                nativeCanvas.drawText("Born", textX, textY, textPaint)
                            }

                            date == SimpleDate.now() -> {
                                // Draw "Today"
                                textWidth = textPaint.measureText("Today")
                                val textY = baseline -
                                    secondTextPaint.fontMetrics.top
                                // When a DST icon follows, the text moves left by half an icon
                                // width so the text and icon together sit nearer the tab centre.
                                textX = tabCenterX - textWidth / 2 -
                                        if (infos.contains(PatternChartInfoItem.DST)) iconSize / 2 else 0f
                                nativeCanvas.drawText("Today", textX, textY, textPaint)
                            }

                            else -> {
                                // Draw the weekday initial in a circle, then the day of month
                                val dayStr = date.format("EEE")[0].toString()
                                val dateStr = date.format("d")
                                val dayWidth = secondTextPaint.measureText(dayStr)
                                val dateWidth = textPaint.measureText(dateStr)
                                // The centred width is built from the measured weekday and date
                                // widths plus spacing.
                                textWidth = dateWidth + dayWidth + spacingPx
                                val startX = tabCenterX - textWidth / 2
                                // draw circle
                                val centerY =
                                    (-secondTextPaint.fontMetrics.top + secondTextPaint.fontMetrics.bottom) / 2 + baseline
                                // Placing the centre one radius in puts the circle's left edge at
                                // startX.
                                val circleCenterX = startX + circleRadius
                                nativeCanvas.drawCircle(
                                    circleCenterX,
                                    centerY,
                                    circleRadius,
                                    circlePaint
                                )
                                // The same paint is used in STROKE style (1dp width) to draw the
                                // ring, and is switched back to FILL below before it draws text.
                                secondTextPaint.style = Paint.Style.STROKE
                                nativeCanvas.drawCircle(
                                    circleCenterX,
                                    centerY,
                                    circleRadius,
                                    secondTextPaint
                                )
                                // draw first text
                                val textY = baseline - secondTextPaint.fontMetrics.top
                                secondTextPaint.style = Paint.Style.FILL
                                // secondTextPaint is centre-aligned, so drawing at circleCenterX
                                // puts the initial in the middle of the circle.
                                nativeCanvas.drawText(dayStr, circleCenterX, textY, secondTextPaint)
                                // draw second text
                                val dateX = startX + circleRadius * 2 + spacingPx
                                // textPaint uses default left alignment, so the day number starts
                                // one circle diameter plus spacing after startX.
                                nativeCanvas.drawText(dateStr, dateX, textY, textPaint)
                                // The DST icon's x is taken from textX + textWidth.
                                textX = dateX
                            }
                        }
                        // draw dst icon
                        val startX = textX + textWidth
                        val dstItem = PatternChartInfoItem.DST
                        if (infos.contains(dstItem)) {
                            val res = ctx.resources.getDrawable(dstItem.iconRes, null)
                            val iconX = startX + 1.dp.toPx()
                            val yoffset =
                                (-secondTextPaint.fontMetrics.top + secondTextPaint.fontMetrics.bottom) / 2
                            // The icon is centred vertically on the same text-box middle used for
                            // the circle. Its height is twice the integer half of iconSize; for
                            // example, 27.5 px gives an offset of 13 and a height of 26.
                            val iconY = (yoffset + baseline).toInt()
                            val iconOffSet = iconSize.toInt() / 2
                            res.setBounds(
                                iconX.toInt(),
                                iconY - iconOffSet,
                                (iconX + iconSize).toInt(),
                                iconY + iconOffSet
                            )
                            res.draw(nativeCanvas)
                        }
                        // draw the other info icons
                        val infoWoDST = infos.filter { it != PatternChartInfoItem.DST }
                        if (infoWoDST.isNotEmpty()) {
                            // This 12dp size shadows the 10dp iconSize used for DST.
                            val iconSize = 12.dp.toPx()
                            val iconOffset = 4.dp.toPx()
                            // n icons that overlap by iconOffset end exactly at the column's right
                            // edge. For example, with n = 2, size 36, offset 12 and a right edge
                            // of 200, the start is 140, the second icon starts at 164 and it ends
                            // at 200.
                            var iconStartX = tabCenterX + (columnWidth / 2) - (infoWoDST.size *
                                iconSize) + (infoWoDST.size - 1) * iconOffset
                            infoWoDST.forEach { item ->
                                val res = ctx.resources.getDrawable(item.iconRes, null)
                                // Info icons are always drawn at the top of the strip, from y 0 to
                                // iconSize.
                                res.setBounds(
                                    iconStartX.toInt(),
                                    0,
                                    (iconStartX + iconSize).toInt(),
                                    iconSize.toInt()
                                )
                                res.draw(nativeCanvas)
                                // Each step advances by less than a full icon, so neighbouring
                                // icons overlap by iconOffset.
                                iconStartX += iconSize - iconOffset
                            }
                        }
                    }
                }
            }
        }
        // Reverses the leftInset translate applied before drawing.
        drawContext.transform.translate(leftInset, -0f)
    }
}

/**
 * Draws nine three-hour labels from 12 AM to the next 12 AM with dotSpace = height/10, using the
 * same shift, clip and centring as PatternChartColumnHeader. Unlike that composable, it does not
 * apply fillMaxWidth.
 */
@Composable
fun PatternChartSimpleColumnHeader(
    modifier: Modifier = Modifier,
    height: Dp,
    topOffset: Float,
    clipHeight: Float,
    clipWidth: Float,
    bottomOffset: Float,
    labelGap: Dp = 10.dp
) {
    val steps = (3..9 step 3)
    val timeList = listOf("12 AM") + steps.map { "$it AM" } + "12 PM" + steps.map { "$it PM" } + "12 AM"
    val dotSpace = height / (timeList.size + 1f)
    Canvas(modifier = modifier.height(height)) {
        val clipY = topOffset - bottomOffset
        drawContext.transform.translate(0f, -clipY)
        drawContext.canvas.apply {
            withSave {
                clipRect(left = 0f, top = clipY, right = clipWidth, bottom = clipY + clipHeight)
                val textSize = 12.sp.toPx()
                val paint = ComposePaint().asFrameworkPaint().apply {
                    color = Color(128, 128, 128).toArgb()
                    this.textSize = textSize
                    typeface = Typeface.SANS_SERIF
                }
                val fontMetrics = paint.fontMetrics
                val halfTextHeight = -(fontMetrics.bottom + fontMetrics.top) / 2
                val labelX = labelGap.toPx()
                timeList.forEachIndexed { index, s ->
                    val labelY = dotSpace.toPx() * (index + 1) + halfTextHeight
                    nativeCanvas.drawText(s, labelX, labelY, paint)
                }
            }
        }
        drawContext.transform.translate(0f, clipY)
    }
}

/**
 * Draws three labels for three hours before, at and after timeSeconds. Seconds are multiplied by
 * 1000 because SimpleDateFormat formats a Number as epoch milliseconds, in the default time zone.
 */
@Composable
fun PatternChartSimpleColumnHeaderTimeLine(
    modifier: Modifier = Modifier,
    timeSeconds: Long
) {
    val formatter = SimpleDateFormat("h a", Locale.getDefault())
    Canvas(modifier = modifier) {
        val textSize = 12.sp.toPx()
        val paint = ComposePaint().asFrameworkPaint().apply {
            color = Color(128, 128, 128).toArgb()
            this.textSize = textSize
            typeface = Typeface.SANS_SERIF
        }
        val fontMetrics = paint.fontMetrics
        val halfTextHeight = -(fontMetrics.bottom + fontMetrics.top) / 2
        val labelX = 0f
        listOf(
            formatter.format((timeSeconds - 3 * 60 * 60) * 1000),
            formatter.format(timeSeconds * 1000),
            formatter.format((timeSeconds + 3 * 60 * 60) * 1000)
        ).forEachIndexed { index, s ->
            val labelY = when (index) {
                // The first baseline at twice halfTextHeight keeps the top label inside the
                // canvas. The last sits halfTextHeight above the bottom, and the middle sits
                // slightly below centre. With height 120 and halfTextHeight 5, the baselines are
                // 10, 62.5 and 115.
                0 -> halfTextHeight * 2 + 0f
                2 -> size.height - halfTextHeight
                else -> size.height / 2f + halfTextHeight / 2
            }
            drawContext.canvas.apply {
                nativeCanvas.drawText(s, labelX, labelY, paint)
            }
        }
    }
}

/**
 * Draws one label per list position, centred in its column. The text is "Born", "Today" or MM/dd,
 * and dates before birth use beforeBirthColor.
 */
@Composable
fun PatternChartSimpleRowHeader(
    modifier: Modifier = Modifier,
    dates: List<PatternChartHeaderData>,
    birthDate: SimpleDate?,
    color: Color = Color(128, 128, 128),
    beforeBirthColor: Color = Color(0xFF999999),
    columnWidth: Dp,
    width: Dp,
    leftInset: Float,
    clipWidth: Float,
    clipHeight: Float,
    clipOffset: Float
) {
    Canvas(
        modifier = modifier
            .width(width)
            .fillMaxHeight(),
    ) {
        // Shifts by clipOffset − leftInset and clips from leftInset − clipOffset, so the clip
        // window starts at screen x 0; the closing translate reverses the same amount.
        drawContext.transform.translate(-leftInset + clipOffset, 0f)
        drawContext.canvas.apply {
            withSave {
                clipRect(left = leftInset - clipOffset, top = 0f, right = leftInset - clipOffset + clipWidth, bottom = clipHeight)

                val paint = ComposePaint().asFrameworkPaint().apply {
                    this.color = color.toArgb()
                    textSize = 12.sp.toPx()
                    typeface = Typeface.SANS_SERIF
                    textAlign = Paint.Align.CENTER
                }
                Timber.tag("pattern chart").d("dates size: ${dates.size}")
                dates.forEachIndexed { index, value ->
                    Timber.tag("pattern chart").d("draw dates, index: $index")
                    val date = value.date
                    // For example, columnWidth 40dp and index 2 give a centre at 100dp.
                    val tabCenterX = (columnWidth.toPx()) * (index + 0.5f)
                    paint.color = if (birthDate != null && date.isBefore(birthDate)) {
                        beforeBirthColor.toArgb()
                    } else {
                        color.toArgb()
                    }
                    val text = when {
                        birthDate != null && date == birthDate -> "Born"
                        date == SimpleDate.now() -> "Today"
                        else -> date.format("MM/dd")
                    }
                    // Subtracting the negative ascent places the top of the text at y 0.
                    val textY = 0f - paint.fontMetrics.top
                    nativeCanvas.drawText(text, tabCenterX, textY, paint)
                }
            }
        }
        drawContext.transform.translate(-(-leftInset + clipOffset), -0f)
    }
}

/**
 * Draws the first date's month abbreviation at the left edge, then each day number shifted right
 * by that label's width. The current date gets the body1 text colour, which is read in composable
 * scope.
 */
@Composable
fun PatternChartSimpleRowHeaderNew(
    modifier: Modifier = Modifier,
    dates: List<PatternChartHeaderData>,
    columnWidth: Dp,
    color: Color = Color(0xFF999999),
) {
    val todayColor = getBody1Style(MaterialTheme.typography).color.toArgb()
    Canvas(
        modifier = modifier,
    ) {
        drawContext.canvas.apply {
            val paint = ComposePaint().asFrameworkPaint().apply {
                this.color = color.toArgb()
                textSize = 12.sp.toPx()
                typeface = Typeface.SANS_SERIF
                textAlign = Paint.Align.CENTER
            }
            Timber.tag("pattern chart").d("dates size: ${dates.size}")
            // Holds the month text, not a position; it is null when dates is empty, and in that
            // case the loop below never runs.
            val monthLabelCenterX = dates.firstOrNull()?.date?.format("MMM")

            monthLabelCenterX?.let {
                // With centre alignment, an x of half the text width puts the month label's left
                // edge at 0.
                nativeCanvas.drawText(
                    it,
                    paint.measureText(it) / 2,
                    0f - paint.fontMetrics.top,
                    paint
                )
            }

            dates.forEachIndexed { index, value ->
                Timber.tag("pattern chart").d("draw dates, index: $index")
                val date = value.date
                // Each label sits at 0.6 of its column, further shifted right by the month label
                // width.
                val tabCenterX = (columnWidth.toPx()) * (index + 0.6f)
                // Only the last label is pulled back by a quarter of the month label width.
                val monthLabelOffset = if (index == dates.size - 1) {
                    paint.measureText(monthLabelCenterX!!) / 4
                } else {
                    0f
                }

                // SimpleDate.now() is compared on each iteration; a match gets todayColor and the
                // text "Today".
                paint.color = if (date == SimpleDate.now()) {
                    todayColor
                } else {
                    color.toArgb()
                }

                val text = when {
                    date == SimpleDate.now() -> "Today"
                    else -> date.format("dd")
                }

                val textY = 0f - paint.fontMetrics.top
                nativeCanvas.drawText(
                    text,
                    tabCenterX + paint.measureText(monthLabelCenterX!!) - monthLabelOffset,
                    textY,
                    paint
                )
            }
        }
    }
}
