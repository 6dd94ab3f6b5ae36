/*
 * Names the analysis cards in on-screen order; each value serves as intent key and analytics card
 * type.
 */
package com.weldetra.android.baby.ui.feedinganalysis

enum class FeedingAnalysisType(val value: String) {
    BabyToday("baby_today"),
    DailyTotal("daily_total"),
    FeedingNight("feeding_at_night"),
    FeedingTable("feeding_table"),
    FeedingTrend("feeding_trend")
}
