package com.weldetra.android.baby.ui.newpatternchart.chartui

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.weldetra.android.baby.storage.db.TimeLineItem

/**
 * Every field except iconRes goes to PatternChartType; filterFunc tests each TimeLineItem.
 */
data class PatternChartItemType(
    override val ordinal : Int ,
    override val label : String,
    override val weight: Float,
    @DrawableRes val iconRes: Int,
    @DrawableRes override val bigIcon : Int ,
    override val color: Color,
    val filterFunc : (TimeLineItem)->Boolean
) : PatternChartType(ordinal, label, weight, bigIcon, color, filterFunc)
