/*
 * Draws a feeding-analysis card whose table lists one row per age and switches between weekly and
 * monthly data. FeedingTable owns the tab flag and hands the same MutableState to WeekMonthSwitch,
 * which writes it on tap. FeedingTable reads the flag back to pick the row list, falling back to
 * weekFeedingTable or monthFeedingTable when the caller's list is empty. It also marks the card as
 * a sample when the caller asks and the active tab has no real rows. FeedingTableHeader and
 * FeedingTableLine lay out cells with the same 1:2:2:2:2 weights, so columns stay aligned only
 * while both keep those weights in the same order.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.chart.GrowthLogActivity
import com.weldetra.android.baby.ui.forecast.monthFeedingTable
import com.weldetra.android.baby.ui.forecast.weekFeedingTable
import com.weldetra.log.Blaster

@Composable
fun FeedingTable(
    modifier: Modifier = Modifier,
    feedingWeeksData: List<FeedingTableItem>,
    weekRevealed: Boolean,
    feedingMonthsData: List<FeedingTableItem>,
    monthRevealed: Boolean,
    isSample: Boolean,
) {
    // Tooltip visibility: the info icon sets it to true and the card-level clickable sets it back
    // to false.
    var showTableTip by remember { mutableStateOf(false) }

    GradientCornerCard(
        modifier = modifier
            .clickable { showTableTip = false },
        colorStart = Color(252, 181, 0),
        colorEnd = Color(255, 161, 51)
    ) {
        // Held with remember and no key, so the chosen tab survives recomposition and starts on
        // week; WeekMonthSwitch mutates this object directly.
        val feedingTableIsWeek = remember { mutableStateOf(true) }
        // When the active tab's list is empty, the fallback table is shown instead. For example,
        // with no weekly rows on the week tab, the rows of weekFeedingTable are rendered.
        val feedingData =
            (if (feedingTableIsWeek.value) feedingWeeksData.ifEmpty { weekFeedingTable } else feedingMonthsData.ifEmpty {
                monthFeedingTable
            }).toList()
        // Checked against the active tab only. With weekly rows present but an empty month list,
        // only the month tab counts as having no real data.
        val noRealData =
            if (feedingTableIsWeek.value) feedingWeeksData.isEmpty() else feedingMonthsData.isEmpty()
        Column {
            Row {

                Text(
                    modifier = Modifier.wrapContentSize(),
                    text = "FEEDING TABLE",
                    color = Color.White,
                    style = FeedingAnalysisTheme.typography.h3
                )

                Image(
                    painter = painterResource(id = R.drawable.ic_information),
                    contentDescription = "",
                    modifier = Modifier
                        .size(22.dp)
                        .align(Alignment.Bottom)
                        .clickable {
                            showTableTip = true
                        }
                        .padding(4.dp)
                )
                // A zero-width spacer with weight 1 takes all leftover width, pushing the switch
                // to the row's right end.
                Spacer(modifier = Modifier.width(0.dp).weight(1f))
                // Receives the state holder itself rather than a value plus callback, so a tap in
                // the switch recomposes this card with the other data set.
                WeekMonthSwitch(
                    modifier =
                    Modifier
                        .wrapContentSize(),
                    color = Color(0xFFFCB500),
                    isWeek = feedingTableIsWeek,
                    trackingLabel = "button_click_feeding_table_switch_tab"
                )
            }
            Spacer(modifier = Modifier.height(12.dp))
            // isSample is given true only when the caller flags sample mode and the active tab had
            // to use fallback rows.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize()
                    .isSample(isSample && noRealData, false),
                shape = RoundedCornerShape(12.dp),
                elevation = 0.dp,
            ) {
                Column() {
                    FeedingTableHeader()
                    val data = feedingData
                    // Odd indices get the tinted background, so row 0 is white, row 1 tinted, row
                    // 2 white, and so on. showLogNow follows the reveal flag of whichever tab is
                    // active.
                    data.forEachIndexed { index, feedingTableItem ->
                        FeedingTableLine(
                            highlighted = index % 2 != 0,
                            week = feedingTableItem.age,
                            sessionAvg = feedingTableItem.sessionAvg,
                            sessions = feedingTableItem.sessions,
                            interval = feedingTableItem.interval,
                            weight = feedingTableItem.weight,
                            solidDetails = feedingTableItem.details,
                            showLogNow = if (feedingTableIsWeek.value) weekRevealed else monthRevealed
                        )
                    }

                }

            }
        }
        // Sizing comes from modifier order. The outer width is 330dp, and the 130dp start padding
        // comes before background. The dark box is therefore 200dp wide, offset 24dp from the top,
        // and the last padding insets the text inside it.
        if (showTableTip) {
            Text(
                text = "The liquid session refers to the total sessions of breastfeeding and bottle feeding.",
                style = FeedingAnalysisTheme.typography.tooltip,
                color = Color.White,
                modifier = Modifier
                    .width(330.dp)
                    .wrapContentHeight()
                    .padding(start = 130.dp, top = 24.dp)
                    .background(Color(0f, 0f, 0f, 0.8f), RoundedCornerShape(16.dp))
                    .padding(horizontal = 12.dp, vertical = 8.dp)
            )
        }
    }
}

@Composable
fun FeedingTableHeader(modifier: Modifier = Modifier) {
    // Width 0 plus a weight means the weight alone sets each cell's width. The modifier chain is
    // immutable, so every cell can extend this shared base.
    val cellModifier = Modifier
        .width(0.dp)
    Row(
        modifier = modifier
            .background(FeedingAnalysisTheme.colors.tableBg)
            .padding(vertical = 16.dp)

    ) {

        // Weights total 9, so Age gets 1/9 of the row and each other column gets 2/9.
        // FeedingTableLine must use the same weights in this order.
        listOf(
            Pair("Age", 1f),
            Pair("Session Avg", 2f),
            Pair("Sessions", 2f),
            Pair("Interval", 2f),
            Pair("Weight", 2f),
        ).forEach {
            Text(
                modifier = cellModifier.weight(it.second).wrapContentHeight(),
                text = it.first,
                textAlign = TextAlign.Center,
                color = FeedingAnalysisTheme.colors.label,
                style = FeedingAnalysisTheme.typography.label,
            )
        }
    }
}

/**
 * Renders one table row. The Int in each pair is a key passed to feedingAccentColor,
 * feedingIconRes, feedingTypeName and feedingBackgroundColor, and the String is the text shown
 * beside it. Empty lists and a null interval render as "-". An empty weight list may show a "Log
 * Now" link instead.
 */
@Composable
fun FeedingTableLine(
    modifier: Modifier = Modifier,
    highlighted: Boolean,
    week: String,
    sessionAvg: List<Pair<Int, String>>,
    sessions: List<Pair<Int, String>>,
    interval: String?,
    weight: List<String>,
    solidDetails: String?,
    showLogNow: Boolean = false,
) {

    val cellModifier = Modifier
        .width(0.dp)
    Column(
        modifier = modifier
            .background(color = if (highlighted) FeedingAnalysisTheme.colors.tableBg else Color.White)
    ) {
        // Every row has a fixed 96dp height, and each cell is centered vertically within it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(96.dp),
        ) {
            Text(
                modifier = cellModifier
                    .weight(1f)
                    .wrapContentHeight()
                    .align(Alignment.CenterVertically),
                text = week,
                textAlign = TextAlign.Center,
                color = FeedingAnalysisTheme.colors.label,
                style = FeedingAnalysisTheme.typography.cell,
            )
            // An empty list shows the same dash placeholder as other missing cells, keeping the
            // column width.
            if (sessionAvg.isEmpty()) {
                NoData(modifier = cellModifier
                    .weight(2f)
                    .wrapContentHeight()
                    .align(Alignment.CenterVertically))
            } else {
                Column(
                    modifier = cellModifier
                        .weight(2f)
                        .wrapContentHeight()
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 2.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    // The 4dp spacer is added only before entries after the first, so three
                    // entries get two gaps.
                    sessionAvg.forEachIndexed { i, it ->
                        if (i != 0) Spacer(modifier = Modifier.height(4.dp))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .background(
                                    feedingAccentColor(it.first),
                                    RoundedCornerShape(20.dp)
                                )
                        ) {
                            Spacer(modifier = Modifier.width(2.dp))
                            Image(
                                painterResource(id = feedingIconRes(it.first)),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(18.dp)
                                    .align(Alignment.CenterVertically)
                            )
                            // Zero width plus weight 1 lets the text take whatever is left after
                            // the 2dp spacer and the 18dp icon.
                            Text(
                                modifier = Modifier
                                    .width(0.dp)
                                    .weight(1f)
                                    .padding(
                                        horizontal = 0.dp,
                                        vertical = 2.dp
                                    ),
                                text = it.second,
                                color = Color.White,
                                style = FeedingAnalysisTheme.typography.label
                            )
                        }
                    }
                }
            }
            if (sessions.isEmpty()) {
                NoData(modifier = cellModifier
                    .weight(2f)
                    .wrapContentHeight()
                    .align(Alignment.CenterVertically))
            } else {
                Column(
                    modifier = cellModifier
                        .weight(2f)
                        .wrapContentHeight()
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 2.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    sessions.forEachIndexed { index, pair ->
                        if (index != 0) Spacer(modifier = Modifier.height(4.dp))
                        // Each chip reads as the type name, a space, then the pair's text, on a
                        // background chosen by the same key.
                        Text(
                            text = "${feedingTypeName(pair.first)} ${pair.second}",
                            color = Color.White,
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .background(feedingBackgroundColor(pair.first), RoundedCornerShape(20.dp))
                                .padding(horizontal = 5.dp, vertical = 2.dp),
                            textAlign = TextAlign.Center,
                            style = FeedingAnalysisTheme.typography.label
                        )
                    }
                }
            }
            // A null interval falls back to "-", matching NoData's output.
            Text(
                modifier = cellModifier
                    .weight(2f)
                    .wrapContentHeight()
                    .align(Alignment.CenterVertically),
                text = interval ?: "-",
                textAlign = TextAlign.Center,
                color = FeedingAnalysisTheme.colors.label,
                style = FeedingAnalysisTheme.typography.cell
            )
            // A missing weight becomes a "Log Now" link only when the caller allows it through
            // showLogNow; otherwise it is a dash.
            if (weight.isEmpty()) {
                if (showLogNow) {
                    // Read during composition because the clickable lambda below runs outside
                    // composition and cannot read CompositionLocals.
                    val context = LocalContext.current
                    // The 8dp horizontal padding comes before background, so the pill is inset
                    // from the cell edges. The 2dp vertical padding sits inside the pill.
                    Text(
                        modifier = cellModifier
                            .weight(2f)
                            .wrapContentHeight()
                            .align(Alignment.CenterVertically)
                            .padding(horizontal = 8.dp)
                            .background(Color(205, 205, 205, 58), RoundedCornerShape(20.dp))
                            .padding(vertical = 2.dp)
                            .clickable {
                                // Launches GrowthLogActivity with the intent built by
                                // createIntentForToday, passing the string feeding_analysis as its
                                // second argument.
                                context.startActivity(
                                    GrowthLogActivity.createIntentForToday(
                                        context,
                                        "feeding_analysis"
                                    )
                                )
                            },
                        text = "Log Now",
                        color = FeedingAnalysisTheme.colors.highlight,
                        textAlign = TextAlign.Center,
                        style = FeedingAnalysisTheme.typography.label
                    )
                } else {
                    NoData(modifier = cellModifier
                        .weight(2f)
                        .wrapContentHeight()
                        .align(Alignment.CenterVertically))
                }
            } else {
                Column(
                    modifier = cellModifier
                        .weight(2f)
                        .wrapContentHeight()
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = 4.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Each string becomes its own full-width centered line, stacked top-down.
                    weight.forEachIndexed { _, s ->
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            text = s,
                            textAlign = TextAlign.Center,
                            color = FeedingAnalysisTheme.colors.label,
                            style = FeedingAnalysisTheme.typography.cell
                        )
                    }
                }
            }
        }
        // The divider and details row appear whenever the value is non-null, including an empty
        // string.
        if (solidDetails != null) {
            // A 0.5dp-high line. Its background is applied after the 16dp horizontal padding, so
            // the visible line is inset 16dp on each side.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .padding(horizontal = 16.dp)
                    .background(FeedingAnalysisTheme.colors.line)
                    .clickable { }
                    .padding(16.dp)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(16.dp)
            ) {
                // The label keeps its natural width, and the details text below takes the
                // remaining width.
                Text(
                    modifier = Modifier
                        .wrapContentSize()
                        .align(alignment = Alignment.CenterVertically),
                    text = "Solid Details: ",
                    color = FeedingAnalysisTheme.colors.axis,
                    style = FeedingAnalysisTheme.typography.label
                )
                // Zero width plus weight 1 fills the space after the label. Longer text is cut at
                // four lines.
                Text(
                    modifier = cellModifier
                        .weight(1f)
                        .wrapContentHeight()
                        .align(Alignment.CenterVertically),
                    text = solidDetails,
                    color = FeedingAnalysisTheme.colors.highlight,
                    maxLines = 4,
                    style = FeedingAnalysisTheme.typography.detail
                )
            }
        }
    }
}

/**
 * Shared dash placeholder. Callers pass in the weight and alignment so it occupies the same column
 * slot as real content.
 */
@Composable
fun NoData(modifier: Modifier = Modifier) {
    Text(
        modifier = modifier,
        text = "-",
        textAlign = TextAlign.Center,
        color = FeedingAnalysisTheme.colors.label,
        style = FeedingAnalysisTheme.typography.cell,
    )
}

/**
 * Two-option switch drawn behind its own text. Tapping the inactive label logs an event when
 * trackingLabel is non-empty, then flips the shared state. The drawn highlight animates toward the
 * new position. With the default trackingLabel of "", nothing is logged.
 */
@Composable
fun WeekMonthSwitch(
    modifier: Modifier = Modifier,
    color: Color,
    isWeek: MutableState<Boolean>,
    trackingLabel: String? = "",
) {
    // Animated horizontal offset of the highlight, as a fraction of width. At 0 the half-width
    // rectangle spans 0%–50%; at 0.45 it spans 45%–95%.
    val halfTransitionState by animateFloatAsState(
        targetValue = if (isWeek.value) .0f else .45f
    )
    // Only compared with 1f below, so the right circle turns white once the animation has fully
    // settled on month. Until then it keeps the accent color.
    val radioTransitionState by animateFloatAsState(
        targetValue = if (isWeek.value) .5f else 1f
    )
    Row(modifier = modifier
        .drawWithCache {
            onDrawBehind {
                // Rectangle half the width, at the animated offset, with 4dp corners. This is the
                // sliding highlight.
                drawRoundRect(
                    color = color,
                    topLeft = Offset(
                        x = size.width * halfTransitionState,
                        y = 0f
                    ),
                    size = size.copy(width = size.width * .5f),
                    cornerRadius = CornerRadius(4.dp.toPx())
                )
                // Without an explicit center, this circle sits at the middle of the drawing area.
                // Its radius is half the height, so it spans the full height.
                drawCircle(
                    color = Color.White,
                    radius = 0.5f * size.height
                )
                // Centered on the right edge, so only its left half falls over the switch area.
                drawCircle(
                    color = if (radioTransitionState == 1f) Color.White else color,
                    radius = 0.5f * size.height,
                    center = Offset(
                        x = size.width,
                        y = size.height / 2f
                    )
                )
            }
        }
        .padding(vertical = 5.dp, horizontal = 10.dp)) {
        Text(
            modifier = Modifier
                .wrapContentSize()
                .clickable {
                    // Tapping the already active tab does nothing, so no duplicate event is logged
                    // and the state is not rewritten.
                    if (!isWeek.value) {
                        if (!trackingLabel.isNullOrEmpty()) {
                            Blaster.logEvent(trackingLabel, "tab_name", "week")
                        }
                        // Writing the shared state recomposes the owner and retargets both
                        // animations.
                        isWeek.value = true
                    }
                },
            text = "week",
            style = FeedingAnalysisTheme.typography.label,
            color = color,
            fontWeight = if (isWeek.value) FontWeight.Bold else FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.width(14.dp))
        Text(
            modifier = Modifier
                .wrapContentSize()
                .clickable {
                    // Mirrors the week branch: acts only when week is active, logs month when a
                    // label is set, then clears the flag.
                    if (isWeek.value) {
                        if (!trackingLabel.isNullOrEmpty()) {
                            Blaster.logEvent(trackingLabel, "tab_name", "month")
                        }
                        isWeek.value = false
                    }
                },
            text = "month",
            style = FeedingAnalysisTheme.typography.label,
            color = color,
            fontWeight = if (!isWeek.value) FontWeight.Bold else FontWeight.SemiBold
        )
    }
}
