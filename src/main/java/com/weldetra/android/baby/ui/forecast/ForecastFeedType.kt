/*
 * Defines the three feed types used by the forecast screens, each bundling resource ids for its
 * label, icons, backgrounds and colours. FeedingTimeChartView reads smallIconRes for ordinary feed
 * icons. It reads highlightIconRes for the final feed when highlightLastFeed is off. The remaining
 * ids are not read by the chart view. The arguments are positional, so each constant must list all
 * thirteen ids in the parameter order, because a misplaced id of the same resource kind still
 * compiles.
 */
package com.weldetra.android.baby.ui.forecast

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldetra.android.baby.R

/**
 * The resource annotations let lint flag a string, drawable or colour id passed to a parameter
 * expecting a different kind.
 */
enum class ForecastFeedType(@StringRes val labelRes: Int,
                            @DrawableRes val logIconRes: Int,
                            @DrawableRes val iconRes: Int,
                            @DrawableRes val smallIconRes: Int,
                            @DrawableRes val highlightIconRes: Int,
                            @ColorRes val logColor: Int,
                            @DrawableRes val iconWithBgRes: Int,
                            @DrawableRes val selectIconRes: Int,
                            @DrawableRes val roundCornerBgRes: Int,
                            @DrawableRes val dashBarRes: Int,
                            @DrawableRes val dotDashRes: Int,
                            @ColorRes val barLightColor: Int,
                            @ColorRes val barLightTransparentColor: Int
) {
    /**
     * Arguments follow the parameter order above, from labelRes first to barLightTransparentColor
     * last.
     */
    BREAST_FEED(
            R.string.label_breast_feed,
            R.drawable.ic_log_breastfed,
            R.drawable.ic_breast_feed,
            R.drawable.ic_breast_feed_small,
            R.drawable.ic_breast_feed_highlight,
            R.color.log_breastfed,
            R.drawable.ic_breast_feed_with_bg,
            R.drawable.select_breast_feed,
            R.drawable.bg_right_round_corner_red,
            R.drawable.ic_dash_bar_red,
            R.drawable.ic_dot_dash_red,
            R.color.bar_chart_light_red,
            R.color.bar_chart_light_red_transparent
    ),
    BREAST_BOTTLE(
            R.string.label_breast_bottle,
            R.drawable.ic_log_feed,
            R.drawable.ic_breast_bottle,
            R.drawable.ic_breast_bottle_small,
            R.drawable.ic_breast_bottle_highlight,
            R.color.log_feed,
            R.drawable.ic_breast_bottle_with_bg,
            R.drawable.select_breast_bottle,
            R.drawable.bg_right_round_corner_yellow,
            R.drawable.ic_dash_bar_yellow,
            R.drawable.ic_dot_dash_yellow,
            R.color.bar_chart_light_yellow,
            R.color.bar_chart_light_yellow_transparent
    ),
    FORMULA_BOTTLE(
            R.string.label_formula_bottle,
            R.drawable.ic_log_feed_blue,
            R.drawable.ic_formula_bottle,
            R.drawable.ic_formula_bottle_small,
            R.drawable.ic_formula_bottle_highlight,
            R.color.log_formula,
            R.drawable.ic_formula_bottle_with_bg,
            R.drawable.select_formula_bottle,
            R.drawable.bg_right_round_corner_blue,
            R.drawable.ic_dash_bar_blue,
            R.drawable.ic_dot_dash_blue,
            R.color.bar_chart_light_blue,
            R.color.bar_chart_light_blue_transparent
    )
}
