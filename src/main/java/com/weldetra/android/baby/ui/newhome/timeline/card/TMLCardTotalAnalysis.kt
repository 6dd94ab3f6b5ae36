/*
 * Renders a timeline card that shows a daily-total analysis as a stacked bar chart on a Compose
 * Canvas, with an optional legend and a "SAMPLE DATA" overlay. CardView puts AnalysisChartView
 * inside the shared card frame and sends taps to one of two analysis screens, chosen by the
 * state's log type. AnalysisChartView reads every chart input from uiState.value cast to
 * TMLTotalAnalysis, fills in defaults when the state is null, and passes them to AnalysisChart.
 * AnalysisChart draws y labels, the x axis, x labels, bars and the mask in that order, so each
 * later layer paints over the earlier ones. ChartLegend draws the two-colour key below the chart.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.ActAnalysisActivity
import com.weldetra.android.baby.ui.feedinganalysis.FeedingAnalysisActivity
import com.weldetra.android.baby.ui.feedinganalysis.FeedingAnalysisType
import com.weldetra.android.baby.ui.newhome.timeline.TMLTotalAnalysis
import com.weldetra.android.baby.ui.newhome.timeline.output.TotalAnalysisItemData
import com.weldetra.android.trion.data.SimpleDate
import kotlin.math.ceil
import kotlin.math.min
import timber.log.Timber

/**
 * Takes context, uiState and pageSource from TMLCardOutput. uiState.value is read and cast again
 * at each use rather than captured once.
 */
class TMLCardTotalAnalysis(context: Context) : TMLCardOutput<TMLTotalAnalysis>(context) {

  @Composable
  override fun CardView() {
    val type = CardType.Analysis
    // The subtitle is written into type.wrapData on every recomposition, before CardWrapper reads
    // it. With a null state it becomes only the " · " separator.
    type.wrapData.subTitle = " · " + (uiState.value as TMLTotalAnalysis?)?.subTitle.orEmpty()
    CardWrapper(
      cardType = type,
      onClick = {
        val d = (uiState.value as TMLTotalAnalysis?)?.logType
        when {
          // Feeding log types (solids, both bottle kinds, breastfed) open the feeding analysis in
          // daily-total mode. A null or any other type matches neither branch, so the tap does
          // nothing.
          d in setOf(
            TMLCardLogType.SOLIDS,
            TMLCardLogType.FEED_BOTTLE_FORMULA,
            TMLCardLogType.FEED_BOTTLE_BREAST,
            TMLCardLogType.FEED_BREASTFED
          ) -> {
            context.startActivity(
              FeedingAnalysisActivity.createIntent(
                context, pageSource, FeedingAnalysisType.DailyTotal
              )
            )
          }

          d in setOf(TMLCardLogType.ACTIVITY, TMLCardLogType.ACTIVITY_PLAY, TMLCardLogType.ACTIVITY_BATH) -> {
            // logWeek is passed through, or -1 when the state is null.
            context.startActivity(
              ActAnalysisActivity.createIntent(
                context, pageSource, (uiState.value as TMLTotalAnalysis?)?.logWeek ?: -1
              )
            )
          }
        }
      },
    ) { AnalysisChartView() }
  }

  /**
   * Draws the whole chart in one Canvas. The y labels are spread over chartHeight from top to
   * bottom. The x labels and the bars share slots of equal width barLeftPadding to the right of
   * startSpace. The bar area ends chartSpacing above the axis line. A sampleSize above 4 adds a
   * translucent mask over sampleSize/7 of the width.
   */
  @Composable
  fun AnalysisChart(
    modifier: Modifier = Modifier,
    yLabels: List<String>,
    yUnit: String,
    xLabels: List<String>,
    xUnit: String,
    data: List<TotalAnalysisItemData>,
    maxValue: Int,
    sampleSize: Int = 0,
  ) {

    val sampleMaskColor = MaterialTheme.colors.secondary.copy(alpha = 0.6F)
    val sampleTextColor = MaterialTheme.colors.primary.copy(alpha = 0.2F)
    val highlightColor = MaterialTheme.colors.primary
    val yAxisStartMargin = 20.dp
    val xAxisIntervalUnit = 12.dp
    val chartSpacing = 6.dp
    val dividerHeight = 1.dp
    Canvas(modifier = modifier) {


      // 绘制 y Label
      val textPaint = TextPaint().apply {
        isAntiAlias = true
        textSize = 12.sp.toPx()  // Text size in pixels
        color = Color(0xFF999999).toArgb()
      }

      var yUnitStartLine = 0f
      val fontMetrics = textPaint.fontMetrics
      // Line height from the top of the tallest glyph down to the descent, rounded up, plus 2px.
      // It reserves the band below the axis for the x labels.
      val textHeight = ceil(
        fontMetrics.descent.toDouble() - fontMetrics.top
      ).toFloat() + 2f
      val chartHeight = size.height - chartSpacing.toPx() - textHeight
      val xAxisMaxHeight = chartHeight / yLabels.size
      // The left gutter is the y unit's width, capped at 20dp.
      val startSpace: Float = min(yAxisStartMargin.toPx(), textPaint.measureText(yUnit))
      // This works out to size.height - textHeight, so the axis sits one text line above the
      // bottom. Example: height 300px, spacing 18px and textHeight 40px give chartHeight 242 and
      // the axis at 260.
      val xAxisOriginY = chartHeight + chartSpacing.toPx()
      // Width of each x slot. Example: 320px wide, startSpace 20px and 6 labels give 50px slots,
      // and slot i is centred at 20 + 50·(i + 0.5).
      val barLeftPadding = (size.width - startSpace) / xLabels.size


      drawContext.canvas.nativeCanvas.drawText(yUnit, 0f, yUnitStartLine, textPaint)
      if (yLabels.isNotEmpty()) {
        // Labels are drawn in reverse, so the last entry of yLabels lands at the top. The first
        // one drawn sits at baseline textHeight, the final one at chartHeight, and each middle one
        // at (index + 0.5)·xAxisMaxHeight + textHeight/2. Example: 3 labels, chartHeight 90,
        // textHeight 16 give baselines 16, 53 and 90.
        yLabels.reversed().forEachIndexed { index, label ->
          yUnitStartLine = if (index == 0) {
            textHeight
          } else if (index == yLabels.size - 1) {
            xAxisMaxHeight * yLabels.size + textHeight - textHeight
          } else {
            (index + 1) * xAxisMaxHeight + textHeight - xAxisMaxHeight / 2 - textHeight / 2
          }
          drawContext.canvas.nativeCanvas.drawText(
            label, 0f, yUnitStartLine, textPaint
          )
        }
      }

      // 绘制 x 坐标
      drawLine(
        color = Color(0xFFE0E0E0),
        start = Offset(0f, xAxisOriginY),
        end = Offset(size.width, xAxisOriginY),
        strokeWidth = 0.5f.dp.toPx()
      )

      if (xLabels.isNotEmpty()) {
        // The x unit and the x labels share one baseline, chartSpacing plus half a text line below
        // the axis.
        val xUnitTextY = xAxisOriginY + chartSpacing.toPx() + textHeight / 2
        drawContext.canvas.nativeCanvas.drawText(
          xUnit, 0f, xUnitTextY, textPaint
        )
        xLabels.forEachIndexed { index, label ->
          val labelX = (barLeftPadding / 2 + (index * barLeftPadding) + startSpace) - textPaint.measureText(
            label
          ) / 2
          // 最后一个 x Label 高亮
          if (index == xLabels.size - 1) {
            // The paint keeps this colour afterwards. The bar step only measures text with it, and
            // the mask sets its own colour.
            textPaint.color = highlightColor.toArgb()
          }
          drawContext.canvas.nativeCanvas.drawText(
            label,
            labelX,
            xUnitTextY,
            textPaint
          )
        }
      }

      // 绘制bar
      if (data.isNotEmpty()) {
        val maxHeight = maxValue.toFloat()
        // A value equal to maxValue reaches maxBarHeight, half a text line below the chart top.
        // Example: maxValue 60, maxBarHeight 80px and data 30 + 10 give a bar 53.3px tall.
        val maxBarHeight = chartHeight - textHeight / 2
        data.forEachIndexed { index, barData ->
          val barWidth = xAxisIntervalUnit.toPx()
          val totalValue = barData.data1 + barData.data2
          val totalBarHeight = totalValue / maxHeight * maxBarHeight
          // Other bars start at their label's left edge. The last bar is shifted so it is centred
          // in its slot under the highlighted label. If xLabels has no entry at this index, the
          // sizes and state are logged and the bar is skipped.
          val moveX = try {
            val labelWidth = textPaint.measureText(xLabels[index])
            if (index == data.size - 1) {
              (labelWidth / 2) - barWidth / 2
            } else {
              0f
            }
          } catch (e: Exception) {
            Timber.d("OutofError --- xLabelSize: ${xLabels.size}  dataSize: ${data.size}  currentIndex:$index")
            Timber.d("OutofError --- xUnit: ${xUnit}  xLastItem: ${xLabels.lastOrNull()} logWeek:${(uiState.value as TMLTotalAnalysis?)?.logWeek}")
            Timber.d("OutofError --- logType: ${(uiState.value as TMLTotalAnalysis?)?.logType?.logName}  logTime: ${(uiState.value as TMLTotalAnalysis?)?.item?.toSimpleDate}")
            return@forEachIndexed
          }

          // 创建自定义 bar，有可能只有一项值
          val bar1LeftPadding =
            barLeftPadding / 2 + (index * barLeftPadding) + startSpace - textPaint.measureText(
              xLabels[index]
            ) / 2 + moveX
          // This is the bar's right edge. It forms the right side of the top-segment path.
          val bar2LeftPadding =
            barLeftPadding / 2 + (index * barLeftPadding) + startSpace - textPaint.measureText(
              xLabels[index]
            ) / 2 + moveX + barWidth
          // Every bar stands on chartHeight, chartSpacing above the axis line.
          val bar1TopPadding = xAxisOriginY - chartSpacing.toPx() - totalBarHeight
          // 绘制Bar1
          if (barData.data1 > 0F) {
            // When data1 is set, the whole stacked height is filled in data1Color. The data2
            // segment is then painted over the top part of it.
            drawRoundRect(
              color = barData.data1Color,
              topLeft = Offset(
                barLeftPadding / 2 + (index * barLeftPadding) + startSpace - textPaint.measureText(
                  xLabels[index]
                ) / 2 + moveX, bar1TopPadding
              ),
              size = Size(width = barWidth, height = totalBarHeight),
              cornerRadius = CornerRadius(chartSpacing.toPx(), chartSpacing.toPx())
            )
          }
          // 如果value2有值，则绘制Bar2，
          if (barData.data2 > 0F && barData.data1 > 0F) {
            // 绘制过渡条
            val transitionBarHeight = dividerHeight.toPx()    // 过渡条高度
            // The lower edge of the data2 segment, whose height is data2's share of the bar. In
            // the example, 10/40 of 53.3px puts it 13.3px below the top.
            val barBottom = bar1TopPadding + barData.data2 / totalValue * totalBarHeight
            val cornerRadius = chartSpacing.toPx()
            // 绘制待过渡条
            val path = androidx.compose.ui.graphics.Path().apply {
              // The path outlines the top segment with rounded upper corners of radius
              // chartSpacing, matching the round rect below it, so filling through it keeps the
              // bar's rounded top.
              moveTo(bar1LeftPadding, barBottom)
              lineTo(bar1LeftPadding, bar1TopPadding - cornerRadius)
              arcTo(
                Rect(
                  left = bar1LeftPadding,
                  top = bar1TopPadding,
                  right = bar1LeftPadding + cornerRadius * 2,
                  bottom = bar1TopPadding + cornerRadius * 2
                ), 180f, 90f, false
              )
              lineTo(bar2LeftPadding - cornerRadius, bar1TopPadding)
              arcTo(
                Rect(
                  left = bar2LeftPadding - cornerRadius * 2,
                  top = bar1TopPadding,
                  right = bar2LeftPadding,
                  bottom = bar1TopPadding + cornerRadius * 2
                ), 270f, 90f, false
              )
              lineTo(bar2LeftPadding, barBottom)
              close()
            }
            // Filling the whole canvas under this clip paints only the area inside the path.
            clipPath(path, ClipOp.Intersect) { // ClipOp.Intersect  求交集
              drawRect(
                color = barData.data2Color,
                topLeft = Offset(x = 0f, y = 0f),
                size = Size(size.width, size.height)
              )
            }
            // 绘制过渡条
            val transitionBarLeftPadding =
              (barLeftPadding / 2 + (index * barLeftPadding) + startSpace) - textPaint.measureText(
                xLabels[index]
              ) / 2 + moveX
            // A white strip dividerHeight tall at barBottom marks the line between the two
            // segments.
            drawRect(
              color = Color.White,
              topLeft = Offset(x = transitionBarLeftPadding, y = barBottom),
              size = Size(barWidth, transitionBarHeight)
            )
          } else {
            // 单独绘制Bar2
            if (barData.data2 > 0F) {
              // This branch runs only when data1 is not positive, so the height is data2's share
              // of maxValue.
              val totalBarHeight2 = barData.data2 / maxHeight * maxBarHeight
              drawRoundRect(
                color = barData.data2Color,
                topLeft = Offset(
                  barLeftPadding / 2 + (index * barLeftPadding) + startSpace - textPaint.measureText(
                    xLabels[index]
                  ) / 2 + moveX, xAxisOriginY - chartSpacing.toPx() - totalBarHeight2
                ),
                size = Size(width = barWidth, height = totalBarHeight2),
                cornerRadius = CornerRadius(chartSpacing.toPx(), chartSpacing.toPx())
              )
            }
          }
        }
      }

      // 绘制蒙层
      if (sampleSize > 4) {
        val maskTextY = size.height / 2
        // The mask covers sampleSize sevenths of the canvas width. For example, 5 covers 5/7 and 7
        // covers all of it.
        val maskRightEdge = (sampleSize.toFloat() / 7) * size.width
        // The top works out to 0. The mask runs from the canvas top down to the axis line and
        // starts a quarter slot to the right of the gutter.
        clipRect(
          left = barLeftPadding / 4 + startSpace, top = xAxisOriginY - chartSpacing.toPx() - chartHeight,
          right = maskRightEdge, bottom = xAxisOriginY, clipOp = ClipOp.Intersect
        ) {
          // 绘制Sample文本
          textPaint.color = sampleTextColor.toArgb()
          // The paint is changed in place. It is created inside this draw block, so the next draw
          // starts again from 12sp grey.
          textPaint.textSize = 24.sp.toPx()
          textPaint.typeface = Typeface.create(
            Typeface.SANS_SERIF, Typeface.BOLD
          )
          // 绘制背景蒙层
          drawRect(
            color = sampleMaskColor,
            topLeft = Offset(x = 0f, y = 0f),
            size = Size(size.width, size.height),
          )
          // The text is centred on half the mask's right edge at mid-height and is clipped along
          // with the mask.
          drawContext.canvas.nativeCanvas.drawText(
            "SAMPLE DATA", (maskRightEdge / 2) - (textPaint.measureText("SAMPLE DATA") / 2), maskTextY, textPaint
          )
        }
      }

    }
  }

  /**
   * Defaults when the state is null: no labels or bars, unit "mins", the current month formatted
   * with pattern MMM as the x unit, maxValue 20, and sampleSize 0, so no mask.
   */
  @Composable
  fun AnalysisChartView() {
    // 图表
    AnalysisChart(
      modifier = Modifier
        .height(115.dp)
        .fillMaxWidth(),
      yLabels = (uiState.value as TMLTotalAnalysis?)?.yLabels ?: emptyList(),
      yUnit = (uiState.value as TMLTotalAnalysis?)?.yUnit ?: "mins",
      xLabels = (uiState.value as TMLTotalAnalysis?)?.xLabels ?: emptyList(),
      xUnit = (uiState.value as TMLTotalAnalysis?)?.xUnit ?: SimpleDate.now().toStringByFormat("MMM"),
      data = (uiState.value as TMLTotalAnalysis?)?.barData ?: emptyList(),
      maxValue = (uiState.value as TMLTotalAnalysis?)?.maxValue ?: 20,
      sampleSize = (uiState.value as TMLTotalAnalysis?)?.sampleSize ?: 0
    )
    // 图例
    Spacer(Modifier.height(8.dp))
    (uiState.value as TMLTotalAnalysis?)?.legend?.let {
      // The legend is shown only when the state has one. The 8dp spacer above it is added either
      // way.
      ChartLegend(it.leftStr,it.leftColor,it.rightStr,it.rightColor)
    }
  }

  /**
   * Two colour swatches, each an 8dp square with 4dp corners so it shows as a dot, each followed
   * by its grey 14sp label, with 14dp between the pairs.
   */
  @Composable
  fun ChartLegend(leftStr: String,leftColor:Color,rightStr:String,rightColor:Color){

    Row(
      modifier = Modifier,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Box(
        modifier = Modifier
          .size(8.dp)
          .background(color = leftColor, shape = RoundedCornerShape(4.dp))
      )
      Spacer(modifier = Modifier.width(4.dp))
      Text(text = leftStr, color = Color(0xFF999999), fontSize = 14.sp)
      Spacer(modifier = Modifier.width(14.dp))
      Box(
        modifier = Modifier
          .size(8.dp)
          .background(color = rightColor, shape = RoundedCornerShape(4.dp))
      )
      Spacer(modifier = Modifier.width(4.dp))
      Text(text = rightStr, color = Color(0xFF999999), fontSize = 14.sp)
    }
  }
}
