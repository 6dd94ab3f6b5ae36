package com.weldetra.android.baby.ui.newpatternchart.chartui

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.weldetra.android.baby.storage.db.TimeLineItem

/**
 * Every field except iconRes2 goes to PatternChartType; filterFunc tests each TimeLineItem.
 */
data class PatternChartItemType(
    val ordinal : Int ,
    val label : String,
    val weight: Float,
    @DrawableRes val iconRes2: Int,
    @DrawableRes val bigIcon : Int ,
    override val color: Color,
    val filterFunc2 : (TimeLineItem)->Boolean
) : PatternChartType(ordinal, label, weight, bigIcon, color, filterFunc2)
