/*
 * Renders the daily feeding summary card: a title over one row of per-feeding-type entries, each
 * with an icon, a total and a session count. FeedingSummaryToday wraps the content in a white
 * GradientCornerCard and passes its arguments straight to FeedingSummaryTodayInner. The inner
 * composable lays items out left to right with thin dividers between them and picks an icon from
 * each item's type. When the local captionDisplay state is true, it draws an explanatory caption
 * over the bottom-left of the row.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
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

/**
 * Draws one summary entry: a 36dp icon centred vertically beside a column holding the styled total
 * and, in some cases, a sessions line; the caller's modifier sizes the whole row.
 */
@Composable
fun FeedingSummaryItem(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    sum: String,
    sessions: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier
                .size(36.dp)
                .align(Alignment.CenterVertically)
        )

        Column(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterVertically)
            ,
            verticalArrangement = Arrangement.Top
        ) {
            // The total is built character by character, so only digits and '-' get the 18sp
            // semibold highlight span and the rest keeps the body style; for "120 ml", "120" is
            // emphasised and " ml" is not.
            Text(
                text = buildAnnotatedString {
                    // Digits and minus signs are emphasized
                    sum.forEach { char ->
                        if (char.isDigit() or (char == '-')) {
                            withStyle(
                                style = SpanStyle(
                                    color = FeedingAnalysisColors().highlight,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            ) {
                                append(char)
                            }
                        } else {
                            append(char)
                        }
                    }
                },

                modifier = Modifier.wrapContentHeight(Alignment.CenterVertically),
                color = FeedingAnalysisTheme.colors.highlight,
                style = FeedingAnalysisTheme.typography.body
            )
            // When the total text already contains "session", for example "3 sessions", the
            // separate sessions line is left out.
            if (!sum.contains("session")) {
                Text(
                    text = sessions,
                    modifier = Modifier.wrapContentHeight(Alignment.CenterVertically),
                    color = FeedingAnalysisTheme.colors.axis,
                    style = FeedingAnalysisTheme.typography.body
                )
            }
        }
    }
}

/**
 * Places the title above the summary row with a 28dp gap; count and index are passed through to
 * the inner composable unchanged.
 */
@Composable
fun FeedingSummaryToday(
    modifier: Modifier = Modifier,
    summaryData: List<FeedingSummaryData>,
    count: Int,
    index: Int,
    isSample: Boolean = false,
) {
    GradientCornerCard(
        modifier,
        Color.White,
        Color.White
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = "What Baby Eats Today",
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.CenterHorizontally),
                color = FeedingAnalysisTheme.colors.highlight,
                style = FeedingAnalysisTheme.typography.title
            )
            Spacer(modifier = Modifier.height(28.dp))
            FeedingSummaryTodayInner(summaryData, count, index, isSample)
        }
    }
}

@Composable
fun FeedingSummaryTodayInner(
    summaryData: List<FeedingSummaryData>,
    count: Int,
    index: Int,
    isSample: Boolean = false,
) {
    // Caption visibility is remembered per composition and starts hidden, so the overlay shows
    // only after something sets it to true.
    val captionDisplay = remember { mutableStateOf(false) }
    // BottomStart alignment anchors the caption children to the bottom-left corner, layered over
    // the summary column drawn first.
    BoxWithConstraints(contentAlignment = Alignment.BottomStart) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .isSample(isSample, false),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.Start
            ) {
                // Every item after the first is preceded by a 16dp gap, a 0.5dp by 28dp line and
                // another 16dp gap, so n items get n-1 dividers.
                for (item in summaryData.withIndex()) {
                    if (item.index != 0) {
                        Spacer(modifier = Modifier.width(16.dp))
                        Spacer(
                            modifier = Modifier
                                .width(0.5.dp)
                                .height(28.dp)
                                .background(FeedingAnalysisTheme.colors.line)
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                    // Zero base width plus weight(1f) splits the width left after the dividers
                    // equally among all items.
                    FeedingSummaryItem(
                        modifier = Modifier
                            .width(0.dp)
                            .weight(1f),
                        iconRes = when (item.value.type) {
                            0 -> R.drawable.ic_breast_feed
                            1 -> R.drawable.ic_bottle
                            else -> R.drawable.ic_solid
                        },
                        sum = item.value.sum,
                        sessions = item.value.sessions
                    )
                }
            }
        }
        // Caption overlay; tapping the area hides it
        if (captionDisplay.value) {
            // This invisible 330dp by 100dp area takes the taps; clearing the state removes both
            // it and the caption text on the next recomposition.
            Spacer(modifier = Modifier
                .width(330.dp)
                .height(100.dp)
                .clickable { captionDisplay.value = false })
            // Modifier order matters here: the bottom padding sits outside the dark rounded
            // background and lifts the bubble 30dp, while the second padding sits inside it and
            // spaces the text from the bubble's edge.
            Text(
                text = "This is calculated based on average feeding sessions of past 3 days.",
                modifier = Modifier
                    .width(200.dp)
                    .wrapContentHeight()
                    .padding(bottom = 30.dp)
                    .background(
                        Color(0f, 0f, 0f, 0.8f),
                        RoundedCornerShape(16.dp)
                    )
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                style = FeedingAnalysisTheme.typography.body,
                color = Color.White
            )
        }
    }
}
