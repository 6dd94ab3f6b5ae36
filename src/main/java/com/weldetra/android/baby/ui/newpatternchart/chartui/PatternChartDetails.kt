/*
 * Builds the Compose detail panels shown under a pattern chart: a daily summary panel and a
 * single-item panel. Both sit on a white background with rounded top corners and a faint upward
 * shadow, drawn by topCornerBackground. The item panel shows a header (icon, title, Delete and
 * Edit actions, date), rows of label/value pairs and an optional note. Delete calls onDelete with
 * the item's original log, and Edit calls onEdit with its type and log. The daily panel packs
 * (type, text) pairs into rows by each type's fraction. When the data is null, either panel draws
 * only its background and a hairline spacer.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.text.TextUtils
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.newpatternchart.ItemDetail
import com.weldetra.android.baby.ui.newpatternchart.ItemDetailPair

/**
 * Shows a small icon next to orange 10sp text, both centred vertically. Both the item header and
 * the daily panel place it next to a date whenever a transition hint is present.
 */
@Composable
fun DaylightSaveHint(hint: String) {
  Row {
    Image(
      painter = painterResource(id = R.drawable.ic_chart_dst),
      contentDescription = "daylight save",
      modifier = Modifier
        .size(10.dp)
        .align(Alignment.CenterVertically)
    )
    Spacer(modifier = Modifier.width(3.dp))
    Text(
      text = hint,
      modifier = Modifier
        .wrapContentSize()
        .align(Alignment.CenterVertically),
      style = TextStyle(
        color = Color(0xFFFC8D00),
        fontSize = 10.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily(Typeface.SANS_SERIF),
      ),
    )
  }
}


@Composable
fun ItemDetailHeader(
  modifier: Modifier = Modifier,
  type: PatternChartType,
  title: String,
  dateStr: String,
  transitionHint: String?,
  originalLog: TimeLineItem,
  onEdit: (PatternChartType, TimeLineItem)->Unit,
  onDelete: (TimeLineItem)->Unit,
) {
  // The row is top-aligned, but the icon centres itself against the two-line column beside it.
  Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
    Image(
      painter = painterResource(id = type.iconRes),
      contentDescription = "itemIcon",
      modifier = Modifier
        .size(28.dp)
        .align(Alignment.CenterVertically)
    )
    Spacer(modifier = Modifier.width(6.dp))
    Column() {
      Row(horizontalArrangement = Arrangement.Start) {
        // Zero width plus weight 1 makes the title take all the width left over, which pushes
        // Delete and Edit to the right end of the row.
        Text(
          text = title,
          modifier = Modifier
            .width(0.dp)
            .wrapContentHeight()
            .weight(1f),
          style = TextStyle(
            color = type.color,
            fontSize = 14.sp,
            fontWeight = FontWeight(600),
            fontFamily = FontFamily(Typeface.SANS_SERIF),
          )
        )
        // Delete hands back only the log, while Edit also passes the type so the caller can pick
        // the matching editor.
        Text(
          text = "Delete",
          modifier = Modifier
            .wrapContentSize()
            .clickable { onDelete(originalLog) },
          style = TextStyle(
            color = Color(0xFFFF5454),
            fontSize = 14.sp,
            fontWeight = FontWeight(500),
            fontFamily = FontFamily(Typeface.SANS_SERIF),
          )
        )
        Spacer(modifier = Modifier.width(10.dp))
        // Edit is left out for symptomType, so Delete is followed only by the trailing 10dp
        // spacer.
        if(type != symptomType) {
          Text(
            text = "Edit",
            modifier = Modifier
              .wrapContentSize()
              .clickable { onEdit(type, originalLog) },
            style = TextStyle(
              color = Color(0xFF5B61CB),
              fontSize = 14.sp,
              fontWeight = FontWeight(500),
              fontFamily = FontFamily(Typeface.SANS_SERIF),
            )
          )
        }
      }
      Row {
        Text(
          text = dateStr,
          style = TextStyle(
            color = Color(0xFF8E8E93),
            fontSize = 12.sp,
            fontWeight = FontWeight(400),
            fontFamily = FontFamily(Typeface.SANS_SERIF),
          )
        )
        if (transitionHint != null) DaylightSaveHint(transitionHint)
      }
    }
  }
}

@Composable
fun ItemDetailNote(
  modifier: Modifier = Modifier,
  color: Color,
  note: String,
) {
  Column(
    modifier = modifier
      .drawWithCache {
        // onDrawBehind paints under the padded text, so the tint covers the padding area too.
        onDrawBehind {
          // tinted background with a 1dp border on the left
          drawRect(color, Offset.Zero, this.size, alpha = 0.2f)
          // This strip is drawn after the 20% fill, so it shows at full opacity on top of it and
          // spans the whole height.
          drawRect(color, Offset.Zero, Size(1.dp.toPx(), this.size.height))
        }
      }
      .padding(horizontal = 10.dp, vertical = 5.dp),
    verticalArrangement = Arrangement.Top
  ) {
    Text(
      text = "Notes",
      style = TextStyle(
        color = color,
        fontSize = 14.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily(Typeface.SANS_SERIF),
      )
    )
    Text(
      text = note,
      style = TextStyle(
        color = Color(0xFF333333),
        fontSize = 14.sp,
        fontWeight = FontWeight(400),
        fontFamily = FontFamily(Typeface.SANS_SERIF),
      )
    )
  }
}

@Composable
fun ItemDetailPair(
  modifier: Modifier = Modifier, color: Color, pair: ItemDetailPair
) {

  // The end padding separates one pair from the next when several pairs share a row.
  Row(modifier = modifier.padding(end = 16.dp), horizontalArrangement = Arrangement.Start) {
    // The background comes before the padding added at the call site, so the rounded tint also
    // covers the 10dp/3dp inset around the label.
    val labelModifier = Modifier
      .wrapContentSize()
      .background(color.copy(alpha = 0.2f), RoundedCornerShape(5.dp))
    Text(
      text = pair.label,
      modifier = labelModifier.padding(horizontal = 10.dp, vertical = 3.dp),
      style = TextStyle(
        color = color,
        fontSize = 14.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily(Typeface.SANS_SERIF),
      )
    )
    Spacer(modifier = Modifier.width(7.dp))
    Text(
      text = pair.desc,
      modifier = Modifier
        .wrapContentSize()
        .padding(vertical = 3.dp),
      style = TextStyle(
        color = Color(0xFF333333),
        fontSize = 16.sp,
        fontWeight = FontWeight(600),
        fontFamily = FontFamily(Typeface.SANS_SERIF),
      )
    )
  }
}

@Composable
fun PatternChartDailyDetails(
  modifier: Modifier,
  data: PatternChartDailyDetailData? = null,
  textColor1: Color = Color(0xFF333333),
  textColor2: Color = Color(0xFF999999),
) {
  // topCornerBackground runs before the horizontal padding, so the white shape and its shadow span
  // the full width. animateContentSize animates the panel's height when the data changes.
  Column(
    modifier = modifier
      .animateContentSize()
      .topCornerBackground(10.dp, Color.White)
      .padding(horizontal = 10.dp),
    verticalArrangement = Arrangement.Top
  ) {
    // top spacing distance from the detail panel
    Spacer(
      modifier = Modifier
        .fillMaxWidth()
        .height(0.1.dp)
    )
    // With null data, only the hairline spacer above is drawn inside the background.
    if (data != null) {
      Text(
        text = data.dateStr,
        modifier = Modifier
          .wrapContentSize()
          .padding(top = 14.dp),
        style = TextStyle(
          color = textColor1,
          fontSize = 14.sp,
          fontWeight = FontWeight(600),
          fontFamily = FontFamily.SansSerif,
        ),
      )
      data.transitionHint?.let { DaylightSaveHint(it) }
      // group the details into rows whose fractions add up to at least 3
      val scatters = mutableListOf<List<Pair<PatternChartType, String>>>()
      // Running sum of fractions for the row being filled. It is reset to 0 each time a row is
      // closed.
      var cellCount = 0f
      var s = mutableListOf<Pair<PatternChartType, String>>()
      data.details.forEach {
        cellCount += it.first.fraction
        s.add(it)
        // A row closes on the item that reaches or passes 3, so its total can go above 3. Example:
        // fractions 1, 1.5, 1, 2 give sums 1, 2.5, 3.5, so the first row is the first three items
        // and the 2 starts a new row.
        if (cellCount >= 3f) {
          // A copy is taken because s is cleared and reused for the next row.
          scatters.add(listOf(*s.toTypedArray()))
          s.clear()
          cellCount = 0f
        }
      }
      // Flushes the last, unfilled row (the lone 2 in the example). Empty details leave the sum at
      // 0, so no rows are made.
      if (cellCount > 0f) scatters.add(listOf(*s.toTypedArray()))

      // ------------------------------------------
      //  column (parent): one details per row;
      // ------------------------------------------
      for (scatter in scatters) {
        Row(
          modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
          horizontalArrangement = Arrangement.Start
        ) {
          // Each cell's width is its fraction divided by the row's total fraction. A short last
          // row still fills the full width. Compose's weight requires a value above zero, so every
          // fraction must be positive.
          for (pair in scatter) {
            // one single pair info, its width weighted by the type's fraction
            Row(
              modifier = Modifier
                .width(0.dp)
                .wrapContentHeight()
                .weight(pair.first.fraction)
                .padding(vertical = 5.dp),
              horizontalArrangement = Arrangement.Start
            ) {
              Text(
                text = pair.first.name,
                modifier = Modifier.wrapContentSize(),
                style = TextStyle(
                  color = textColor2,
                  fontSize = 12.sp,
                  fontWeight = FontWeight(400),
                  fontFamily = FontFamily.SansSerif,
                )
              )
              Spacer(modifier = Modifier.width(4.dp))
              // Only the value is capped at three lines with an ellipsis. The type name is not
              // limited.
              Text(
                text = pair.second,
                modifier = Modifier
                  .wrapContentSize(),
                style = TextStyle(
                  color = textColor1,
                  fontSize = 12.sp,
                  fontWeight = FontWeight(400),
                  fontFamily = FontFamily.SansSerif,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
              )
            }
          }
        }
      }
      // The bottom gap is added only when data is present.
      Spacer(modifier = Modifier.height(14.dp))
    }
  }
}

@Composable
fun PatternChartItemDetails(
  modifier: Modifier,
  detail: ItemDetail? = null,
  onEdit: (PatternChartType, TimeLineItem)->Unit,
  onDelete: (TimeLineItem)->Unit
) {
  Column(
    modifier = modifier
      .animateContentSize()
      .topCornerBackground(10.dp, Color.White)
      .padding(horizontal = 10.dp),
    verticalArrangement = Arrangement.Top
  ) {
    // top spacing distance from the detail panel
    Spacer(
      modifier = Modifier
        .fillMaxWidth()
        .height(0.1.dp)
    )
    // With a null detail, the panel keeps only its background and hairline spacer.
    if (detail != null) {
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .wrapContentHeight()
          .padding(top = 14.dp, bottom = 30.dp),
        verticalArrangement = Arrangement.Top
      ) {
        // The header takes the item's type, title, date, hint and original log, and passes the
        // caller's callbacks through unchanged.
        ItemDetailHeader(
          modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
            type = detail.type,
            title = detail.title,
            dateStr = detail.dateString,
            transitionHint = detail.transitionHint,
            originalLog = detail.originalLog,
            onEdit = onEdit,
            onDelete = onDelete
        )
        // Pairs in a row are placed one after another at their natural size, and a row does not
        // wrap onto a new line. All pairs use the item type's colour.
        for (row in detail.rows) {
          // --------------------------------------------------------------------------------------
          //  each row contains several item details (item [label    content])
          //      contents within one row has one single color.
          // --------------------------------------------------------------------------------------
          Row(
            modifier = Modifier
              .fillMaxWidth()
              .wrapContentHeight()
              .padding(top = 5.dp),
            horizontalArrangement = Arrangement.Start
          ) {
            for (pair in row) {
              ItemDetailPair(
                modifier = Modifier.wrapContentSize(),
                color = detail.type.color,
                pair = pair
              )
            }
          }
        }
        detail.note?.let {
          // A null note is skipped by let, and an empty note is skipped here. A note made only of
          // whitespace is still shown.
          if (!TextUtils.isEmpty(it)) {
            ItemDetailNote(
              modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
              color = detail.type.color,
              note = it
            )
          }
        }
      }
    }
  }
}

// fills the area with rounded top corners, starting 4dp below the top, with a soft shadow above it
fun Modifier.topCornerBackground(radius: Dp, color: Color): Modifier = composed {
  // drawWithCache keeps this drawing code in the cache block, and onDrawBehind paints beneath the
  // content.
  drawWithCache {
    onDrawBehind {
      val canvas = drawContext.canvas
      // The Compose Paint is turned into a framework Paint so setShadowLayer can be used.
      val paint = androidx.compose.ui.graphics.Paint().asFrameworkPaint()
      paint.style = Paint.Style.FILL
      paint.color = color.toArgb()
      // Blur radius is 2dp and the shadow is offset 2dp upward, in black with alpha 26 out of 255.
      paint.setShadowLayer(2.dp.toPx(), 0f, -2.dp.toPx(), Color(0, 0, 0, 26).toArgb())
      val path = Path()
      val radiusPx = radius.toPx()
      // The shape begins 4dp below the top edge, leaving room inside the bounds for the upward
      // shadow.
      val topPx = 4.dp.toPx()
      path.moveTo(0f, size.height)
      // Example with a 10dp radius at density 2: radiusPx is 20, topPx is 8 and diameter is 40.
      // The left edge rises to y=28, the middle of the arc box from 8 to 48, which is where the
      // 180° arc starts.
      path.lineTo(0f, topPx + radiusPx)
      val diameter = 2 * radiusPx
      val arcBottom = topPx + diameter
      // The arc sweeps 90° from the left side to the top of the box, ending at (20, 8). Passing
      // false joins it to the current point instead of starting a new contour.
      path.arcTo(0f, topPx, diameter, arcBottom, 180f, 90f, false)
      path.lineTo(size.width - radiusPx, topPx)
      // The right arc runs from the top of its box at x = width - 20 to its right side at y = 28.
      // The next line then drops to the bottom edge.
      path.arcTo(size.width - diameter, topPx, size.width, arcBottom, 270f, 90f, false)
      path.lineTo(size.width, size.height)
      path.lineTo(0f, size.height)
      // The path is not explicitly closed, but a FILL paint fills it as if it were closed back to
      // its starting point.
      canvas.nativeCanvas.drawPath(path, paint)
    }
  }
}
