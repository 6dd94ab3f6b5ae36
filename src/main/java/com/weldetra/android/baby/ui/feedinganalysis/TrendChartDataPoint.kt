package com.weldetra.android.baby.ui.feedinganalysis

/**
 * 趋势图内部使用
 * @param data  数据
 * @param dataLabel 这个数据的标签
 *
 */
data class TrendChartDataPoint(
    val data: Float = 0F,
    val dataLabel: String = "",
)
