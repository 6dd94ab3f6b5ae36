package com.weldetra.android.baby.ui.feedinganalysis

/**
 * 趋势图内部使用
 * @param complementData 每一个需要自补全数据的展示, 例如周数据
 * @param chartData 最终要被展示的数据
 * @param extraInfo 单独的数据
 * @param yLabels y轴label的列表
 * @param yAxisUnitName y轴的单位
 * @param yLabelIntervalFraction 控制最大值到格网线顶部的间隔, 默认为1
 * @param isSample 是否为示例数据
 * */
data class TrendChartData(
    val complementData: List<Pair<String, TrendChartDataPoint>> = emptyList(),
    val chartData: List<Pair<String, TrendChartDataPoint>> = emptyList(),
    val extraInfo: List<String> = emptyList(),
    val yLabels: List<String> = emptyList(),
    val yAxisUnitName: String = "",
    val yLabelIntervalFraction: Float = 1.0f,
    val isSample: Boolean = false,
)
