/*
 * Draws the background of a horizontally scrolling pattern chart on a Compose Canvas: dashed
 * column outlines with rounded tops, a gray fill for one highlighted column, and a top-half color
 * fade for columns whose headers carry alert or note items. A second composable draws dashed
 * horizontal row lines that scroll both ways. Both shift their drawing left by the scroll offset
 * and clip to a window that starts at that offset, so content placed at absolute positions shows
 * only a clipWidth-wide slice. Dashed strokes go through a native Paint via drawIntoCanvas, while
 * fills use DrawScope drawPath.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Header keys are absolute column indices, while the outline loops draw slots 0 until columnCount
 * from x = 0. A header at index i lands in slot i - startIndex, and only headers inside that
 * window are drawn. The highlight fill appears only if headers holds an entry for highlightIndex.
 * The Float sizes are pixels, and the Dp values are converted inside the draw scope.
 */
@Composable
fun PatternChartGrid(
    modifier: Modifier = Modifier,
    headers: Map<Int, List<PatternChartInfoItem>>,
    highlightIndex: Int,
    columnCount: Int,
    width: Dp,
    clipWidth: Float,
    height: Float,
    startIndex: Int,
    offsetX: Float,
    columnWidth: Float,
    radius: Dp = 8.dp,
    lineColor: Color = Color(224, 224, 224),
    strokeWidth: Dp = 0.5.dp,
) {
    Canvas(
        modifier = modifier
            .width(width)
            .fillMaxHeight(),
    ) {
        // Shifting left by offsetX and clipping from offsetX to offsetX + clipWidth maps that
        // window to screen x 0 to clipWidth; e.g. offsetX 100 and clipWidth 300 show drawing x 100
        // to 400.
        translate(
            left = -offsetX,
            top = 0f,
        ) {
            clipRect(left = offsetX, right = offsetX + clipWidth, bottom = height) {
                drawIntoCanvas { canvas ->
                    val path = Path()
                    // Corner arcs and separators meet at y = topMargin + radiusPx, which is
                    // radiusPx below the straight top edge.
                    val topMargin = 5.dp.toPx()
                    val radiusPx = radius.toPx()
                    val dashSize = 3.4.dp.toPx()
                    // Stroke style with equal dash and gap lengths gives the dashed look, and this
                    // one paint serves both the outlines and the separators.
                    val paint = Paint().apply {
                        style = PaintingStyle.Stroke
                        color = lineColor
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(dashSize, dashSize),
                            0f,
                        )
                        // The this. is required because the Dp parameter strokeWidth shadows
                        // Paint's property inside apply, so the right side reads the parameter.
                        this.strokeWidth = strokeWidth.toPx()
                    }

                    // Dashed rounded top edge of each column
                    for (i in 0 until columnCount) {
                        val left = i * columnWidth
                        val right = left + columnWidth

                        // One Path is reused for every shape, so each shape resets it first;
                        // without the reset, earlier columns' segments would be stroked again.
                        path.reset()
                        // The move lands on the leftmost point of the corner circle, so the 180°
                        // to 270° arc starts there without a gap and ends on the top edge. The
                        // 270° to 360° arc then ends radiusPx below the top at the right edge.
                        path.moveTo(left, topMargin + radiusPx)
                        path.arcTo(
                            rect = Rect(
                                center = Offset(x = left + radiusPx, y = topMargin + radiusPx),
                                radius = radiusPx,
                            ),
                            startAngleDegrees = 180f,
                            sweepAngleDegrees = 90f,
                            forceMoveTo = false,
                        )
                        path.lineTo(right - radiusPx, topMargin)
                        path.arcTo(
                            rect = Rect(
                                center = Offset(x = right - radiusPx, y = topMargin + radiusPx),
                                radius = radiusPx,
                            ),
                            startAngleDegrees = 270f,
                            sweepAngleDegrees = 90f,
                            forceMoveTo = false,
                        )
                        canvas.drawPath(path, paint)
                    }
                    // Dashed vertical column separators
                    for (i in 0 until columnCount) {
                        // Each separator sits on a column's left edge and starts where the corner
                        // arcs end.
                        val x = i * columnWidth
                        canvas.drawLine(
                            p1 = Offset(x, topMargin + radiusPx),
                            p2 = Offset(x, height),
                            paint = paint,
                        )
                    }

                    for ((i, list) in headers) {
                        if (i in startIndex until (startIndex + columnCount)) {
                            // Example: startIndex 10, columnWidth 40 and key 12 give left 80 and
                            // right 120, the third slot.
                            val left = (i - startIndex) * columnWidth
                            val right = left + columnWidth

                            // DST never tints a column, so only ALERT and NOTE can drive the fade.
                            val newList = list.filter { it != PatternChartInfoItem.DST }
                            // The highlight check comes first, so a highlighted column gets only
                            // the gray fill, even when it has alert or note items.
                            if (i == highlightIndex) {
                                // Fill the whole highlighted column
                                path.reset()
                                // The closed shape runs from the bottom-left up through both
                                // rounded corners and back down, so the fill matches the dashed
                                // outline's top.
                                path.moveTo(left, height)
                                path.lineTo(left, topMargin + radiusPx)
                                path.arcTo(
                                    rect = Rect(
                                        center = Offset(
                                            x = left + radiusPx,
                                            y = topMargin + radiusPx,
                                        ),
                                        radius = radiusPx,
                                    ),
                                    startAngleDegrees = 180f,
                                    sweepAngleDegrees = 90f,
                                    forceMoveTo = false,
                                )
                                path.lineTo(right - radiusPx, topMargin)
                                path.arcTo(
                                    rect = Rect(
                                        center = Offset(
                                            x = right - radiusPx,
                                            y = topMargin + radiusPx,
                                        ),
                                        radius = radiusPx,
                                    ),
                                    startAngleDegrees = 270f,
                                    sweepAngleDegrees = 90f,
                                    forceMoveTo = false,
                                )
                                path.lineTo(right, height)
                                path.lineTo(left, height)
                                path.close()
                                // The fills are drawn after the dashed lines and are translucent,
                                // so the lines stay visible beneath them.
                                drawPath(
                                    path = path,
                                    color = Color(122, 122, 122).copy(alpha = 0.15f),
                                    style = Fill,
                                )
                            } else if (newList.isNotEmpty()) {
                                // Fade the color of the lowest-order info item over the upper half
                                path.reset()
                                // This is the same rounded shape, but it ends at height / 2.
                                path.moveTo(left, height / 2.toFloat())
                                path.lineTo(left, topMargin + radiusPx)
                                path.arcTo(
                                    rect = Rect(
                                        center = Offset(
                                            x = left + radiusPx,
                                            y = topMargin + radiusPx,
                                        ),
                                        radius = radiusPx,
                                    ),
                                    startAngleDegrees = 180f,
                                    sweepAngleDegrees = 90f,
                                    forceMoveTo = false,
                                )
                                path.lineTo(right - radiusPx, topMargin)
                                path.arcTo(
                                    rect = Rect(
                                        center = Offset(
                                            x = right - radiusPx,
                                            y = topMargin + radiusPx,
                                        ),
                                        radius = radiusPx,
                                    ),
                                    startAngleDegrees = 270f,
                                    sweepAngleDegrees = 90f,
                                    forceMoveTo = false,
                                )
                                path.lineTo(right, height / 2.toFloat())
                                path.lineTo(left, height / 2.toFloat())
                                path.close()
                                // The lowest order wins, so ALERT (1) is chosen over NOTE (2) when
                                // both are present; newList is non-empty here, so index 0 exists.
                                val info = newList.sortedBy { it.order }[0]
                                // The gradient fades from the full item color at y 0 to
                                // transparent at height / 2, which is the bottom of the shape.
                                drawPath(
                                    path = path,
                                    brush = Brush.verticalGradient(
                                        colors = listOf(
                                            info.color,
                                            info.color.copy(alpha = 0f),
                                        ),
                                        startY = 0f,
                                        endY = height / 2,
                                    ),
                                    style = Fill,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun PatternChartMarkLine(
    modifier: Modifier = Modifier,
    isDense: Boolean = false,
    width: Dp,
    height: Dp,
    baseY: Float,
    clipWidth: Float,
    clipHeight: Float,
    offsetY: Float,
    offsetX: Float,
    color: Color = Color(224, 224, 224),
    strokeWidth: Dp = 0.5.dp,
) {
    // The rowCount lines split height into rowCount + 1 equal rows. For example, height 240.dp and
    // not dense gives rowHeight 30.dp and lines at 30.dp through 210.dp; dense gives 23 lines and
    // 24 rows.
    val rowCount = if (isDense) 23 else 7
    val rowHeight = height / (rowCount + 1)
    Canvas(
        modifier = modifier
            .width(width)
            .fillMaxHeight(),
    ) {
        // The clip band runs from baseY - offsetY for clipHeight and appears at screen y 0 after
        // the shift. For example, baseY 500 and offsetY 100 show drawing y 400 onward.
        translate(
            left = -offsetX,
            top = -baseY + offsetY,
        ) {
            clipRect(
                left = offsetX,
                top = baseY - offsetY,
                right = offsetX + clipWidth,
                bottom = baseY - offsetY + clipHeight,
            ) {
                drawIntoCanvas { canvas ->
                    val dashSize = 3.4.dp.toPx()
                    val paint = Paint().apply {
                        // Here this. is needed because the color parameter shadows Paint.color
                        // inside apply.
                        this.color = color
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(dashSize, dashSize),
                            0f,
                        )
                        this.strokeWidth = strokeWidth.toPx()
                    }
                    // Dashed horizontal lines between rows
                    for (i in 1..rowCount) {
                        // Starting at 1 and stopping at rowCount leaves y 0 and the full height
                        // without a line.
                        val currentY = rowHeight.toPx() * i
                        canvas.drawLine(
                            p1 = Offset(0f, currentY),
                            p2 = Offset(width.toPx(), currentY),
                            paint = paint,
                        )
                    }
                }
            }
        }
    }
}
