/*
 * Draws the content layer of a day-column pattern chart on Compose canvases. PatternChartDurations
 * draws time-span bars, and PatternChartLogItems draws icons for point events. Both shift the
 * canvas by -startX horizontally and by chartBottom - chartTop vertically, clip to a width ×
 * areaHeight window, and draw only day keys in [startIndex, startIndex + count). Both map the tap
 * `offset` into the same coordinates and hit-test it against each drawn rect. The matching item is
 * outlined in highlightColor and passed to onSelect at the end of that draw pass. When
 * highlightAlpha is set, columns other than babyCurrentIndex are drawn in a highlightBg style.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.feedinganalysis.createBoldTypeface
import com.weldetra.android.baby.ui.newpatternchart.getDayLightParams
import com.weldetra.android.baby.ui.newpatternchart.getScaledDrawable
import com.weldetra.android.baby.util.blurBitmap
import com.weldetra.android.trion.data.SimpleDate
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

/**
 * Draws duration bars keyed by day index. Each item's durationItems holds one segment per column:
 * segment index2 sits index2 columns right of its key, and startPos/endPos are in units of
 * unitHeight. With fillGap, bars take the fixed itemEdge width, activity and alert icons are not
 * drawn, and the clip's right edge is limited to the canvas width.
 */
@Composable
fun PatternChartDurations(
  modifier: Modifier = Modifier,
  offset: Offset,
  durationItems: Map<Int, List<PatternChartDuration>>,
  count: Int,
  height: Dp,
  unitHeight: Dp,
  chartTop: Float,
  width: Float,
  areaHeight: Float,
  chartBottom: Float,
  startIndex: Int,
  startX: Float,
  unitWidth: Float,
  itemEdge: Dp = 16.dp,
  alertIconSize: Dp = 10.dp,
  dstItemTop: Dp = 22.dp,
  barPadding: Dp = 6.dp,
  highlightColor: Color = Color(0xFFFC8D00),
  highlightAlpha: Boolean,
  babyCurrentIndex: Int,
  transitionIndex: List<Int>,
  startDay: SimpleDate,
  fillGap: Boolean = false,
  onSelect: (PatternChartDuration) -> Unit
) {
  // Supplies resources for daylight parameters, scaled drawables and the BitmapDrawable used for
  // blurred bars.
  val context = LocalContext.current
  Canvas(
    modifier = modifier
      .width(height)
      .fillMaxHeight(),
    onDraw = {
      val top = -chartTop + chartBottom
      val bottom = chartTop - chartBottom
      translate(-startX, top) {
        // With fillGap, the clip cannot pass the canvas edge. For example, startX 100, width 500
        // and canvas width 400 give 400 instead of 600.
        val chartMaxX = if (fillGap) {
          min(size.width, startX + width)
        } else {
          startX + width
        }
        // Since top is -bottom, the translation maps the clip's top-left (startX, bottom) to the
        // screen origin, so the visible window is (0, 0) to (width, areaHeight).
        clipRect(startX, bottom, chartMaxX, bottom + areaHeight) {
          val topStart = dstItemTop.toPx()
          val barSpace = barPadding.toPx()
          val durationWidth = itemEdge.toPx()
          val currentBarWidth = 1.dp.toPx()

          // The tap offset is relative to the visible window; adding (startX, bottom) moves it
          // into the drawing coordinates. For example, a tap at (10, 20) with startX 300 and
          // bottom 50 becomes (310, 70).
          val clickPoint = offset + Offset(startX, bottom)

          // Taps outside this rect, which equals the clip area, never select anything.
          val chartRect = Rect(offset = Offset(startX, bottom), size = Size(width, areaHeight))

          // Holds the last hit found across all columns, so a later column's hit replaces an
          // earlier one.
          var selectItem: PatternChartDuration? = null
          durationItems.forEach { entry ->
            val index = entry.key
            val items = entry.value
            // Only keys inside the visible range are drawn. For example, startIndex 10 and count 7
            // draw keys 10 through 16.
            if (index >= startIndex && index < count + startIndex) {
              // On daylight-transition days, two dashed lines cross the column at fractions of
              // unitHeight chosen by the sign of offSet. With unitHeight 240px they sit at 20 and
              // 30 when offSet > 0, otherwise at 10 and 20.
              if (transitionIndex.contains(index)) {
                val itemStart = (index - startIndex) * unitWidth
                val dashColor = PatternChartInfoItem.DST.color
                val pathEffect = PathEffect.dashPathEffect(intervals = floatArrayOf(4.dp.toPx(), 4.dp.toPx()))
                // The column's date is startDay advanced by the column key.
                val d = getDayLightParams(context, startDay.plusDays(index))
                val startHeight = unitHeight.toPx() / if (d.offSet > 0) 12f else 24f
                val endHeight = unitHeight.toPx() / if (d.offSet > 0) 8f else 12f

                drawLine(
                  color = dashColor,
                  start = Offset(itemStart, startHeight),
                  end = Offset(itemStart + unitWidth, startHeight),
                  pathEffect = pathEffect
                )
                drawLine(
                  color = dashColor,
                  start = Offset(itemStart, endHeight),
                  end = Offset(itemStart + unitWidth, endHeight),
                  pathEffect = pathEffect

                )
              }

              if (items.isNotEmpty()) {
                // The column's left edge plus dstItemTop, used here as a horizontal inset. For
                // example, unitWidth 50, two columns in and a 22px inset give 122.
                val moveX = unitWidth * (index - startIndex) + topStart
                var curHighlightRect = emptyList<Rect>()
                // Every column except babyCurrentIndex gets the background style when
                // highlightAlpha is on.
                val highlightBg = highlightAlpha && index != babyCurrentIndex
                items.forEachIndexed { _, item ->
                  val originItem = item.originalLog
                  val durationItem = item.durationItems
                  var useRectList = mutableListOf<Rect>()
                  durationItem.forEachIndexed { index2, rect ->
                    val originalMinY = rect.startPos * unitHeight.toPx()
                    // With fillGap, the segment's lower y is kept at least 1dp below the chart
                    // top; its upper y is not adjusted.
                    val originalMaxY = if (fillGap) {
                      max(1.dp.toPx(), rect.endPos * unitHeight.toPx())
                    } else {
                      rect.endPos * unitHeight.toPx()
                    }

                    // With fillGap, the bar is itemEdge wide. Otherwise it fills the column minus
                    // the inset and barPadding, e.g. 50 - 22 - 6 = 22px.
                    val useRect = if (fillGap) {
                      Rect(
                        offset = Offset(index2 * unitWidth + moveX, originalMinY),
                        size = Size(durationWidth, originalMaxY - originalMinY)
                      )
                    } else {
                      Rect(
                        offset = Offset(index2 * unitWidth + moveX, originalMinY),
                        size = Size(unitWidth - topStart - barSpace, originalMaxY - originalMinY)
                      )
                    }
                    val type = item.type
                    var bgRect: Rect
                    // Plain bars are drawn unless the background style applies. The one exception:
                    // segments of the column just before babyCurrentIndex that spill into later
                    // columns (index2 != 0) are always plain.
                    if (!highlightBg || (index == babyCurrentIndex - 1 && index2 != 0)) {
                      // 绘制圆角
                      drawRoundRect(
                        color = type.color,
                        topLeft = useRect.topLeft,
                        size = useRect.size,
                        cornerRadius = CornerRadius(2.dp.toPx(), 2.dp.toPx())
                      )
                      bgRect = useRect
                    } else {
                      // The bar is painted into an offscreen bitmap padded by inflatedSize on
                      // every side, blurred, then drawn with bounds grown by the same padding so
                      // it lands over useRect. Sizes are truncated: a 22.6 × 40.2 bar gives a 52 ×
                      // 70 bitmap.
                      val w = useRect.width.toInt()
                      val h = useRect.height.toInt()
                      val radius = 2.dp.toPx()
                      val color = type.color.toArgb()
                      val inflatedSize = 15
                      // The bitmap is larger than the bar by inflatedSize on each side to leave room for the blur
                      val inflateBitmap = try {
                        val bitmap = Bitmap.createBitmap(
                          w + inflatedSize * 2,
                          h + inflatedSize * 2,
                          Bitmap.Config.ARGB_8888
                        )
                        val bitmapCanvas = android.graphics.Canvas(bitmap)
                        val paint = Paint()
                        paint.style = Paint.Style.FILL
                        paint.color = color
                        bitmapCanvas.drawRoundRect(
                          inflatedSize.toFloat(),
                          inflatedSize.toFloat(),
                          bitmapCanvas.width - inflatedSize.toFloat(),
                          bitmapCanvas.height - inflatedSize.toFloat(),
                          radius,
                          radius,
                          paint
                        )
                        bitmap
                      } catch (e: Exception) {
                        e.printStackTrace()
                        Timber.d(
                          "get round rect bitmap, " +
                              "width $w, " +
                              "height $h, " +
                              "inflatedSize $inflatedSize"
                        )
                        throw e
                      }
                      // The blurBitmap result is wrapped in a BitmapDrawable so it can be drawn
                      // with explicit integer bounds on the native canvas.
                      val blurBitmap = blurBitmap(inflateBitmap)
                      val radioDrawable = BitmapDrawable(context.resources, blurBitmap)
                      radioDrawable.setBounds(
                        useRect.left.toInt() - inflatedSize,
                        useRect.top.toInt() - inflatedSize,
                        useRect.right.toInt() + inflatedSize,
                        useRect.bottom.toInt() + inflatedSize
                      )
                      radioDrawable.draw(drawContext.canvas.nativeCanvas)
                      bgRect = useRect
                    }
                    // Logs with these three keys get an activity icon centered on the bar's right
                    // edge. The icon is centered on the bar's vertical middle when the bar is
                    // shorter than the icon, otherwise on its bottom.
                    if (originItem is BabyLog) {
                      if (listOf(
                          "tummy",
                          "bath",
                          "play"
                        ).contains(originItem.key)
                      ) {
                        // Any key other than tummy or play, which here can only be bath, uses the
                        // bath icon.
                        val resId = when (originItem.key) {
                          "tummy" -> R.drawable.ic_chart_tummy
                          "play" -> R.drawable.ic_chart_play
                          else -> R.drawable.ic_chart_bath
                        }
                        val bottom = if (bgRect.height < durationWidth) {
                          bgRect.center.y
                        } else {
                          bgRect.bottom
                        }
                        // The icon is skipped with fillGap, but bgRect below is still grown as if
                        // it were drawn.
                        if (!fillGap) {
                          getScaledDrawable(
                            context,
                            resId,
                            (bgRect.right - durationWidth / 2).toInt(),
                            (bottom - durationWidth / 2).toInt(),
                            durationWidth.toInt(),
                            highlightBg
                          ).draw(drawContext.canvas.nativeCanvas)
                        }
                        // Grows the hit and highlight rect to cover the icon. For example, a bar
                        // spanning 100–110 with a 16px icon centered at 105 becomes 97–113 and 8px
                        // wider on the right.
                        bgRect = Rect(
                          left = bgRect.left,
                          top = if (bgRect.top > bottom - durationWidth / 2) {
                            bottom - durationWidth / 2
                          } else {
                            bgRect.top
                          },
                          right = bgRect.right + durationWidth / 2,
                          bottom = if (bgRect.bottom < bottom + durationWidth / 2) {
                            bottom + durationWidth / 2
                          } else {
                            bgRect.bottom
                          }
                        )
                      }
                    }
                    // useRectList collects one rect per segment; these are what the tap is tested
                    // against and what the outline is drawn around.
                    useRectList.add(bgRect)
                  }
                  // An alert badge goes on each segment's top-right corner. With a 30px badge, its
                  // left edge is 20px left of the segment's right edge and its top is 10px above
                  // the segment's top.
                  val info = item.alertInfo
                  if (info != null) {
                    val infoEdge = alertIconSize.toPx()

                    if (!fillGap) {
                      useRectList.forEach {
                        getScaledDrawable(
                          context,
                          info.iconRes,
                          (it.right - infoEdge / 3 * 2).toInt(),
                          (it.top - infoEdge / 3).toInt(),
                          infoEdge.toInt(),
                          highlightBg
                        ).draw(drawContext.canvas.nativeCanvas)
                      }
                    }
                  }

                  // Only a tap inside the visible window counts. Any segment rect containing it
                  // selects the whole item and all of its segments.
                  if (chartRect.contains(clickPoint)) {
                    if (useRectList.reversed().any { it.contains(clickPoint) }) {
                      selectItem = item
                      curHighlightRect = useRectList
                    }
                  }
                }
                // curHighlightRect is reset for each column, so only that column's last hit item
                // is outlined, 2dp outside each rect with a 1dp stroke.
                val highlightPadding = currentBarWidth * 2
                curHighlightRect.forEach {
                  drawRoundRect(
                    color = highlightColor,
                    topLeft = it.topLeft - Offset(highlightPadding, highlightPadding),
                    size = Size(
                      it.width + highlightPadding * 2,
                      it.height + highlightPadding * 2
                    ),
                    cornerRadius = CornerRadius(4.dp.toPx(), 4.dp.toPx()),
                    style = Stroke(currentBarWidth)
                  )
                }
              }
            }
          }
          // Runs inside the draw pass, after every column has been drawn, so each redraw whose tap
          // still hits an item calls onSelect again.
          selectItem?.apply {
            onSelect.invoke(this)
          }
        }
      }
    }
  )
}

/**
 * Draws point-in-time logs keyed by day index. Each item's value sets its vertical center in units
 * of unitHeight. Symptom groups show up to maxIconSize icons side by side. Unlike the duration
 * layer, the clip's right edge is not limited by fillGap here.
 */
@Composable
fun PatternChartLogItems(
  modifier: Modifier = Modifier,
  offset: Offset,
  logItems: Map<Int, List<PatternChartItem>>,
  count: Int,
  height: Dp,
  unitHeight: Dp,
  chartTop: Float,
  contentWidth: Float,
  areaHeight: Float,
  chartBottom: Float,
  startIndex: Int,
  startX: Float,
  unitWidth: Float,
  iconSize: Dp = 16.dp,
  alertIconSize: Dp = 10.dp,
  maxIconSize: Int = 3,
  internalPadding: Dp = 2.dp,
  highlightColor: Color = Color(0xFFFC8D00),
  highlightAlpha: Boolean,
  babyCurrentIndex: Int,
  fillGap: Boolean = false,
  hideText: Boolean = false,
  onSelect: (PatternChartItem) -> Unit
) {
  val context = LocalContext.current
  Canvas(
    modifier = modifier
      .width(height)
      .fillMaxHeight(),
    onDraw = {
      val top = -chartTop + chartBottom
      val bottom = chartTop - chartBottom
      translate(-startX, top) {
        // The visible window maps to screen (0, 0)–(contentWidth, areaHeight), the same way as in
        // the duration layer.
        clipRect(startX, bottom, startX + contentWidth, bottom + areaHeight) {
          val unitHeightPx = unitHeight.toPx()
          val iconSizePx = iconSize.toPx()
          val alertIconSizePx = alertIconSize.toPx()
          val internalPadding = internalPadding.toPx()

          val clickPoint = offset + Offset(startX, bottom)

          val chartRect = Rect(offset = Offset(startX, bottom), size = Size(contentWidth, areaHeight))

          val lineWidth = 1.dp.toPx()
          var selectItem: PatternChartItem? = null
          // Each entry pairs a drawn rect with its alert icon. The list is replaced at the start
          // of every column and drawn after that column's outline, so badges sit on top.
          var alert = mutableListOf<Pair<Rect, Int>>()

          // 展示绘制 Log 矩形
          fun showLogItem(it: PatternChartLogItem, moveX: Float, moveY: Float, highlightBg: Boolean): Rect {

            fun PatternChartLogItem.isTemperature() =
              (this.originalLog is BabyLog && this.type == temperatureType)

            val useIconSize = iconSize.toPx()
            // A temperature is drawn as a badge: a white rounded rect, an inner red fill inset by
            // lineWidth, the inner temperature icon, and the formatted value unless hideText. With
            // edge = lineWidth = 3px, a 42px inner icon and 60px of text, the badge is 3·3 + 42 +
            // 60 + 6 = 117px wide.
            val rect = if (it.isTemperature()) {
              // 自定义绘制温度
              val fontSize = 8.sp.toPx()
              val textPaint = androidx.compose.ui.graphics.Paint().asFrameworkPaint()
              textPaint.color = Color.White.toArgb()
              textPaint.textSize = fontSize
              textPaint.typeface = createBoldTypeface()
              val edge = 1.dp.toPx()
              val innerIconWidth = 14.dp.toPx()
              val fontMetrics = textPaint.fontMetrics
              // Offset from moveY that centers the text vertically: top -20 and bottom 5 give a
              // baseline 7.5px below moveY.
              val baseline = -fontMetrics.top / 2 - fontMetrics.bottom / 2
              val temperature = LocalPrefs(context).formatTemperature((it.originalLog as BabyLog).valFloat)
              val textWidth =
                edge * 3 + innerIconWidth + if (hideText) 0f else textPaint.measureText(temperature)
              val iconTop = moveY - useIconSize / 2
              val useRect = Rect(
                offset = Offset(moveX + if (fillGap) -internalPadding else 0f, iconTop - lineWidth),
                size = Size(textWidth + lineWidth * 2, lineWidth * 2 + useIconSize)
              )
              drawRoundRect(
                color = Color.White,
                topLeft = useRect.topLeft,
                size = useRect.size,
                cornerRadius = CornerRadius(4.5f.dp.toPx(), 4.5f.dp.toPx())
              )
              drawRoundRect(
                color = Color(0xFFFF7979),
                topLeft = useRect.topLeft + Offset(lineWidth, lineWidth),
                size = Size(
                  useRect.width - lineWidth * 2,
                  useRect.height - lineWidth * 2
                ),
                cornerRadius = CornerRadius(3.5f.dp.toPx(), 3.5f.dp.toPx())
              )
              val innerMoveX = useRect.left + edge
              getScaledDrawable(
                context,
                R.drawable.ic_chart_temperature_inner,
                innerMoveX.toInt(),
                iconTop.toInt(),
                useIconSize.toInt(),
                highlightBg
              ).draw(drawContext.canvas.nativeCanvas)
              if (!hideText) {
                drawContext.canvas.nativeCanvas.drawText(
                  temperature,
                  innerMoveX + innerIconWidth,
                  moveY + baseline,
                  textPaint
                )
              }
              useRect
            } else {
              // Every other log is a square iconSize icon, centered vertically on moveY.
              val useRect2 = Rect(
                offset = Offset(moveX, moveY - useIconSize / 2),
                size = Size(useIconSize, useIconSize)
              )
              getScaledDrawable(
                context,
                it.iconRes,
                useRect2.left.toInt(),
                useRect2.top.toInt(),
                useIconSize.toInt(),
                highlightBg
              ).draw(drawContext.canvas.nativeCanvas)
              useRect2
            }

            it.alertInfo?.apply {
              alert.add(Pair(rect, this.iconRes))
            }
            return rect
          }

          logItems.forEach { entry ->
            val index = entry.key
            val items = entry.value

            // Columns with no items are skipped entirely, so their alert list is not reset either.
            if (index >= startIndex && index < count + startIndex && items.isNotEmpty()) {
              // The column's left edge plus internalPadding.
              val moveX = unitWidth * (index - startIndex) + internalPadding
              alert = mutableListOf()
              val highlightBg = highlightAlpha && index != babyCurrentIndex
              var curHighlightRect: Rect? = null
              items.forEachIndexed { _, item ->
                val moveY = unitHeightPx * item.value

                // Stays a zero-size rect at the origin if the item is neither of the handled
                // types.
                var usePoint = Rect(
                  offset = Offset(0f, 0f),
                  size = Size(0f, 0f)
                )
                when (item) {
                  is PatternChartLogItem -> {
                    usePoint = showLogItem(item, moveX, moveY, highlightBg)
                  }
                  is PatternChartSymptomsLogItem -> {
                    // With fillGap, only the first symptom is drawn, so the group must hold at
                    // least one entry.
                    if (fillGap) {
                      usePoint = showLogItem(item.items[0], moveX, moveY, highlightBg)
                    } else {
                      // Icons go left to right. When the group is larger than maxIconSize, the
                      // last slot gets the "more" icon, and that change stays on the item. For
                      // example, maxIconSize 3 and five symptoms draw items 0 and 1, replace item
                      // 2's icon, and skip items 3 and 4.
                      var tempMoveX = moveX
                      item.items.forEachIndexed { tempIndex, tempItem ->
                        if (tempIndex <= maxIconSize - 1) {
                          val useTempItem =
                            if (tempIndex == maxIconSize - 1 && item.items.size > maxIconSize) {
                              tempItem.apply {
                                iconRes = R.drawable.ic_chart_symptom_more
                              }
                            } else {
                              tempItem
                            }
                          val rect = showLogItem(useTempItem, tempMoveX, moveY, highlightBg)
                          // Each icon starts exactly iconSize after the previous one, so the icons
                          // abut.
                          tempMoveX += iconSizePx
                          // The group's rect grows from the first icon's bounds to the right edge
                          // of the latest icon.
                          usePoint = if (tempIndex == 0) {
                            rect
                          } else {
                            Rect(
                              top = usePoint.top,
                              bottom = usePoint.bottom,
                              left = usePoint.left,
                              right = rect.right
                            )
                          }
                        }
                      }

                    }
                  }
                }
                // The tap target is 5px larger than the drawn rect on every side.
                val highlightPadding = 5f
                val highlightUseRect = Rect(
                  offset = usePoint.topLeft - Offset(highlightPadding, highlightPadding),
                  size = Size(
                    usePoint.width + highlightPadding * 2,
                    usePoint.height + highlightPadding * 2
                  )
                )
                // A later item in the same column that also contains the tap replaces this one.
                if (chartRect.contains(clickPoint) && highlightUseRect.contains(clickPoint)) {
                  selectItem = item
                  curHighlightRect = usePoint
                }
              }

              // The outline sits 1dp outside the selected item's rect, with a 1dp stroke.
              val highlightPadding = lineWidth
              curHighlightRect?.apply {
                drawRoundRect(
                  color = highlightColor,
                  topLeft = this.topLeft - Offset(highlightPadding, highlightPadding),
                  size = Size(
                    this.width + highlightPadding * 2,
                    this.height + highlightPadding * 2
                  ),
                  cornerRadius = CornerRadius(4.dp.toPx(), 4.dp.toPx()),
                  style = Stroke(lineWidth)
                )
              }
              // Each badge's left edge is two thirds of its size inside the rect's right edge, and
              // its top is one third of its size above the rect's top.
              alert.forEach {
                getScaledDrawable(
                  context,
                  it.second,
                  (it.first.right - alertIconSizePx / 3 * 2).toInt(),
                  (it.first.top - alertIconSizePx / 3).toInt(),
                  alertIconSizePx.toInt(),
                  highlightBg
                ).draw(drawContext.canvas.nativeCanvas)
              }
            }
          }
          // Called from within drawing, after all columns, and again on every redraw that still
          // hits an item.
          selectItem?.apply {
            onSelect.invoke(this)
          }
        }
      }
    }
  )
}
