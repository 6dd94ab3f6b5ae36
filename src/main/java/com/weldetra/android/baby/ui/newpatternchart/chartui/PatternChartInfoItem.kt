/*
 * Lists the kinds of chart-header markers, each with an order, an icon and a color; the grid skips
 * DST and fades the color of the lowest-order remaining item.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.weldetra.android.baby.R

enum class PatternChartInfoItem(val order: Int, @DrawableRes val iconRes: Int, val color: Color) {
    DST(0, R.drawable.ic_chart_dst, Color(252, 141, 0)),
    ALERT(1, R.drawable.ic_chart_alert, Color(253, 67, 67, 0x10)),
    NOTE(2, R.drawable.ic_chart_has_note, Color(91, 98, 210, 0x10)),
}
