/*
 * Carries the forecast type code that ForecastPromoCard turns into an icon and question.
 */
package com.weldetra.android.baby.ui.insight

data class ForecastPromoCardData(val forecastType: Int) : InsightItem
