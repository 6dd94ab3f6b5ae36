/*
 * Handles clicks on the forecast page, with [kind] choosing one of nine actions. Kind 0 opens the
 * premium flow for users without access, and 1 shows the sleep info tooltip. Kinds 2 to 5 open the
 * sleep or feeding pattern chart or timeline, and 6, 7 and any other value open a feeding or sleep
 * log screen. Every branch except the tooltip, and the premium case for users who have access,
 * logs an analytics event through Blaster before it navigates. All state is read from [activity]
 * at click time, so the views and view model it exposes must be set up before a click arrives.
 */
package app.forecast.ui

import android.view.View
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.android.baby.ui.forecast.ForecastActivity
import com.weldetra.android.baby.ui.forecast.ForecastTimelineFragment
import com.weldetra.android.baby.ui.newpatternchart.NewPatternChartActivity
import com.weldetra.android.baby.ui.newpatternchart.chartui.feedTab
import com.weldetra.android.baby.ui.newpatternchart.chartui.sleepTab
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.log.Blaster
import timber.log.Timber

/**
 * An OnClickListener that processes a specific click action concerning [kind]
 */
class ForecastClickListener(
    val activity: ForecastActivity,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Users who already have premium access get no action at all; only users without
                // it are logged and sent to the premium screen.
                if (!activity.premiumFeatureManager.premiumStatus().hasAccess()) {
                    // The clicked view decides the page source. Anything not matched here,
                    // including the monthly sleep overlay and its bar, falls to the sleep
                    // next-month source.
                    val pageSource = when {
                        v == activity.glowDataHeader || v == activity.binding.premiumButton -> "forecast_home"
                        v == activity.binding.feedWeeklyCard.feedWeeklyPremiumOverlay.root ||
                                v == activity.feedWeeklyGoPremiumBar -> "forecast_home_feeding_next_week"
                        v == activity.binding.feedMonthlyCard.feedMonthlyPremiumOverlay.root ||
                                v == activity.feedMonthlyGoPremiumBar -> "forecast_home_feeding_next_month"
                        v == activity.binding.sleepWeeklyCard.sleepWeeklyPremiumOverlay.root ||
                                v == activity.sleepWeeklyGoPremiumBar -> "forecast_home_sleep_next_week"
                        else -> "forecast_home_sleep_next_month"
                    }
                    // The four card overlays count as float buttons and the data header as the top
                    // banner. Every other view, such as the premium button or a go-premium bar, is
                    // a bottom button. For example, a click on the weekly feed bar gives page
                    // source forecast_home_feeding_next_week with button type bottom_button.
                    val buttonType = when {
                        v == activity.glowDataHeader -> "top_banner"
                        v == activity.binding.feedWeeklyCard.feedWeeklyPremiumOverlay.root ||
                                v == activity.binding.feedMonthlyCard.feedMonthlyPremiumOverlay.root ||
                                v == activity.binding.sleepWeeklyCard.sleepWeeklyPremiumOverlay.root ||
                                v == activity.binding.sleepMonthlyCard.sleepMonthlyPremiumOverlay.root -> "float_button"
                        else -> "bottom_button"
                    }
                    Blaster.logEvent(
                        "button_click_go_premium", "hash_tag", "forecast", "page_source",
                        pageSource, "button_type", buttonType
                    )
                    Timber.d("page source: $pageSource; button type: $buttonType")
                    PremiumManager.openPremiumNavigation(
                        activity, "forecast", "forecast"
                    )
                }
            }
            1 -> {
                // The tooltip size is 210 by 88 dp, converted to pixels for the current screen
                // density, and it is anchored to the sleep summary info icon.
                activity.showTooltip(
                    R.string.sleep_summary_info_hint,
                    PixelUtils.dip2PixelF(activity.resources, 210).toInt(),
                    PixelUtils.dip2PixelF(activity.resources, 88).toInt(),
                    activity.sleepSummaryCard.icSleepInfo
                )
            }
            2 -> {
                // The sleep summary card's current status is sent as the chart_type field, so the
                // event records the card status at the moment of the click.
                val sleepCardStatus = activity.getCardStatus(
                    ForecastActivity.CardType.SLEEP_SUMMARY
                )
                Blaster.logEvent(
                    "button_click_baby_forecast_card",
                    mapOf(
                        "page_source" to activity.pageSource,
                        "card_type" to "sleep_remaining_time",
                        "button_type" to "pattern_chart",
                        "chart_type" to sleepCardStatus
                    )
                )
                activity.startActivity(
                    NewPatternChartActivity.createIntent(activity, sleepTab, "forecast")
                )
            }
            3 -> {
                val sleepCardStatus = activity.getCardStatus(
                    ForecastActivity.CardType.SLEEP_SUMMARY
                )
                Blaster.logEvent(
                    "button_click_baby_forecast_card",
                    mapOf(
                        "page_source" to activity.pageSource,
                        "card_type" to "sleep_remaining_time",
                        "button_type" to "sleep_timeline",
                        "chart_type" to sleepCardStatus
                    )
                )
                // Timeline argument 1 goes with the "sleep timeline" tag, and kind 5 passes 0 with
                // the "feed timeline" tag.
                ForecastTimelineFragment.newInstance(1)
                    .show(activity.supportFragmentManager, "sleep timeline")
            }
            // Kinds 4 and 5 mirror kinds 2 and 3 for the feed summary card. They differ only in
            // card type, button type and the tab or timeline opened.
            4 -> {
                val feedCardStatus = activity.getCardStatus(
                    ForecastActivity.CardType.FEED_SUMMARY
                )
                Blaster.logEvent(
                    "button_click_baby_forecast_card",
                    mapOf(
                        "page_source" to activity.pageSource,
                        "card_type" to "feeding_next_session",
                        "button_type" to "pattern_chart",
                        "chart_type" to feedCardStatus
                    )
                )
                activity.startActivity(
                    NewPatternChartActivity.createIntent(activity, feedTab, "forecast")
                )
            }
            5 -> {
                val feedCardStatus = activity.getCardStatus(
                    ForecastActivity.CardType.FEED_SUMMARY
                )
                Blaster.logEvent(
                    "button_click_baby_forecast_card",
                    mapOf(
                        "page_source" to activity.pageSource,
                        "card_type" to "feeding_next_session",
                        "button_type" to "feeding_timeline",
                        "chart_type" to feedCardStatus
                    )
                )
                ForecastTimelineFragment.newInstance(0)
                    .show(activity.supportFragmentManager, "feed timeline")
            }
            6 -> {
                Blaster.logEvent(
                    "button_click_baby_forecast_log_item",
                    "page_source", "homepage_feeding_next_session",
                    "log_item", "logFeed"
                )
                // If no baby has been loaded into the view model yet, 0 is passed as the baby id
                // instead of failing.
                val baby = activity.viewModel.babyLiveData.value
                // The log screen is started for a result with request code 10600, which all three
                // log branches share.
                activity.startActivityForResult(
                    FeedingLogActivity.createIntent(
                        activity, "forecast",
                        baby?.babyId ?: 0L
                    ),
                    10600
                )
            }
            7 -> {
                Blaster.logEvent(
                    "button_click_baby_forecast_log_item",
                    "page_source", "homepage_sleep_remaining_time",
                    "log_item", "logSleep"
                )
                val baby = activity.viewModel.babyLiveData.value
                activity.startActivityForResult(
                    SleepingLogActivity.createIntentForBaby(
                        activity, "forecast",
                        baby?.babyId ?: 0L
                    ),
                    10600
                )
            }
            else -> {
                // Any kind outside 0 to 7 lands here. It opens the same sleep log as kind 7 but
                // logs the sleep next-month page source.
                Blaster.logEvent(
                    "button_click_baby_forecast_log_item",
                    "page_source", "homepage_sleep_next_month",
                    "log_item", "logSleep"
                )
                val baby = activity.viewModel.babyLiveData.value
                activity.startActivityForResult(
                    SleepingLogActivity.createIntentForBaby(
                        activity, "forecast",
                        baby?.babyId ?: 0L
                    ),
                    10600
                )
            }
        }
    }

}
