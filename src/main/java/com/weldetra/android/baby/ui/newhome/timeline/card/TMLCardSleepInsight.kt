/*
 * Renders the sleep insight timeline card, which shows the user's daytime and nighttime sleep
 * beside a second data set for comparison. CardView reads the current uiState and passes each
 * side's hours, minutes and naps to sleepCardDataItemView. That view formats each value through
 * bigDataSmallUnit as a large number followed by a small unit. Tapping the card or either side
 * opens the comparative sleep screen for the state's week. Missing state values fall back to zero,
 * which the item view shows as dashes.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.homeredesign.getSemiBoldTextStyle
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.newhome.timeline.TMLSleepInsight
import java.text.DecimalFormat

class TMLCardSleepInsight(context: Context) : TMLInsightCard<TMLSleepInsight>(context) {

    /**
     * Keeps at most one decimal and drops a trailing zero, so 3.0 naps shows "3" and 2.46 shows
     * "2.5".
     */
    val decimalFormat = DecimalFormat("#.#")

    @Composable
    override fun CardView() {
        // Set on every composition, just before CardWrapper is called with CardType.Insight, whose
        // wrapData belongs to that shared type rather than to this card instance.
        CardType.Insight.wrapData.subTitle = " · Sleep time"
        CardWrapper(CardType.Insight, {
            // The week is null when no state is loaded, and it is passed on unchanged.
            openComparativeData(ComparativeDataType.SLEEP, uiState.value?.week)
        }) {
            LeftAndRightContent(
                type = uiState.value?.freeType,
                onClick = { openComparativeData(ComparativeDataType.SLEEP, uiState.value?.week) },
                leftContent = {
                    val myData = uiState.value?.myData
                    Column(verticalArrangement = Arrangement.Top) {
                        // The daytime row also takes the nap count, and missing fields become 0 so
                        // the row shows dashes.
                        sleepCardDataItemView(
                            false,
                            myData?.dayTimeH ?: 0,
                            myData?.dayTimeM ?: 0,
                            myData?.dayTimeNaps ?: 0f
                        )
                        // The nighttime row leaves out naps, so the default 0f applies and no nap
                        // line is drawn.
                        sleepCardDataItemView(true, myData?.nightTimeH ?: 0, myData?.nightTimeM ?: 0)
                    }
                },
                rightContent = {
                    val glowData = uiState.value?.glowData
                    Column(verticalArrangement = Arrangement.Top) {
                        sleepCardDataItemView(
                            false,
                            glowData?.dayTimeH ?: 0,
                            glowData?.dayTimeM ?: 0,
                            glowData?.dayTimeNaps ?: 0f
                        )
                        sleepCardDataItemView(
                            true,
                            glowData?.nightTimeH ?: 0,
                            glowData?.nightTimeM ?: 0
                        )
                    }
                }
            )

            // -1 is passed when the state has no week.
            TipView(uiState.value?.week ?: -1)
        }
    }


    @Composable
    fun bigDataSmallUnit(data: String, unit: String) {
        // A single Text with two spans shows the value at 20sp semibold and the unit right after
        // it at 16sp normal weight.
        Text(text = buildAnnotatedString {
            withStyle(style = SpanStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold)) {
                append(data)
            }
            withStyle(style = SpanStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)) {
                append(unit)
            }
        })
    }

    @Composable
    fun sleepCardDataItemView(
        isNight: Boolean, hours: Int, minutes: Int, naps: Float = 0f
    ) {
        val color = if (isNight) Color(0xFF949EEC) else Color(0xFFFFB800)
        val title = if (isNight) "Nighttime" else "Daytime"
        val icon =
            if (isNight) R.drawable.ic_home_feed_sleep_nighttime else R.drawable.ic_home_feed_sleep_daytime

        Column(
            modifier = Modifier.padding(vertical = 4.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Row(horizontalArrangement = Arrangement.Start) {

                Image(painter = painterResource(id = icon), "ic_home_feed_sleep_daytime")

                Text(
                    text = title,
                    style = getSemiBoldTextStyle(context, false).copy(color = color)
                )
            }

            Row(horizontalArrangement = Arrangement.Start, modifier = Modifier.padding(start = 4.dp)) {
                // Each unit appears only when its value is positive: 2 h 0 m shows "2 h", 0 h 45 m
                // shows "45 m/day", and 1 h 30 m shows "1 h 30 m/day".
                if (hours > 0) {
                    bigDataSmallUnit(hours.toString(), " h ")
                }

                if (minutes > 0) {
                    bigDataSmallUnit(minutes.toString(), " m/day ")
                }

                // When neither value is positive, both units show a dash, as "- h - m/day", so the
                // row keeps its layout.
                if (hours <= 0 && minutes <= 0) {
                    bigDataSmallUnit("-", " h ")
                    bigDataSmallUnit("-", " m/day ")
                }
            }

            if (!isNight) {
                Box(modifier = Modifier.padding(start = 4.dp)) {
                    // A zero or negative nap count shows "-".
                    val number = if (naps > 0) decimalFormat.format(naps) else "-"
                    // The singular form is used only at exactly 1f, so 0, 0.5 and 1.5 all read
                    // "naps/day".
                    val unit = if (naps == 1f) " nap/day " else " naps/day "
                    bigDataSmallUnit(number, unit)
                }
            }
        }
    }

}
