/*
 * Renders a static help panel for the pattern chart: gesture instructions with illustrations, then
 * a legend whose entries sit in two side-by-side columns. PatternChartLegend lays out the whole
 * panel. It calls TextWithIconLeft for icon-and-caption rows and Legend for each entry of
 * primaryLegendItems and secondaryLegendItems, in list order. Legend draws each entry either as a
 * chart icon or as a coloured bar, with optional overlay badges. Two private text styles keep the
 * colour and weight the same across the panel. Nothing is remembered between compositions, so the
 * output depends only on the fixed lists and resources.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.R

/**
 * The caller's modifier receives 16dp horizontal padding. Children are centred horizontally, but
 * TextWithIconLeft rows fill the width, so their captions still start at the left edge.
 */
@Composable
fun PatternChartLegend(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(text = "Interactions", style = LegendTitleStyle)
        Spacer(modifier = Modifier.height(16.dp))
        TextWithIconLeft(
            iconRes = R.drawable.legend_pinch_gesture,
            text = "Pinch the chart vertically to zoom in"
        )
        Spacer(modifier = Modifier.height(4.dp))
        Image(
            painter = painterResource(R.drawable.legend_expand),
            contentDescription = "chart legend pic 1"
        )
        Spacer(modifier = Modifier.height(12.dp))
        TextWithIconLeft(
            iconRes = R.drawable.legend_tap_gesture,
            text = "Tap any block or icon to see log details "
        )
        Spacer(modifier = Modifier.height(4.dp))
        Image(
            painter = painterResource(R.drawable.legend_log_detail),
            contentDescription = "chart legend pic 2"
        )
        Spacer(modifier = Modifier.height(12.dp))
        TextWithIconLeft(
            iconRes = R.drawable.legend_tap_row_gesture,
            text = "Tap on any empty space in a row to see the summary of that day "
        )
        Spacer(modifier = Modifier.height(4.dp))
        Image(
            painter = painterResource(R.drawable.legend_summary),
            contentDescription = "chart legend pic 3"
        )

        // The 30dp gap is the widest in the panel and sets the interaction instructions apart from
        // the legend section.
        Spacer(modifier = Modifier.height(30.dp))
        Text(text = "Legend", style = LegendTitleStyle)
        Spacer(modifier = Modifier.height(16.dp))

        Image(
            painter = painterResource(R.drawable.legend_about),
            contentDescription = "chart legend pic 4"
        )
        Spacer(modifier = Modifier.height(16.dp))
        TextWithIconLeft(
            iconRes = R.drawable.legend_with_alert,
            text = "Highlight days when your baby might be sick, e.g., fever or vomiting.", fontSize = 14.sp
        )
        Spacer(modifier = Modifier.height(8.dp))
        TextWithIconLeft(
            iconRes = R.drawable.legend_with_note,
            text = "Highlight days when you took a note. ", fontSize = 14.sp
        )
        Spacer(modifier = Modifier.height(24.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // With width 0dp, sizing is left entirely to the weights, so the columns split the row
            // 6:4 (60% and 40%) whatever their content measures.
            Column(
                modifier = Modifier
                    .width(0.dp)
                    .weight(6F), verticalArrangement = Arrangement.Top
            ) {
                // A 14dp spacer follows every entry, including the last one, which also serves as
                // the gap before the view-mode rows below.
                primaryLegendItems.forEach { item ->
                    Legend(item = item)
                    Spacer(modifier = Modifier.height(14.dp))
                }
                TextWithIconLeft(
                    iconRes = R.drawable.full_view,
                    text = "All-in-one view",
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.height(14.dp))
                TextWithIconLeft(
                    iconRes = R.drawable.partial_view,
                    text = "Customized view -\ndata filter enabled",
                    fontSize = 12.sp
                )
            }
            Column(
                modifier = Modifier
                    .width(0.dp)
                    .weight(4F), verticalArrangement = Arrangement.Top
            ) {
                // Every entry here is also followed by a trailing 14dp spacer, so this column ends
                // with extra blank space.
                secondaryLegendItems.forEach { item ->
                    Legend(item = item)
                    Spacer(modifier = Modifier.height(14.dp))
                }
            }
        }
    }
}

/**
 * Overriding fontSize replaces only the size of LegendTextStyle; the colour and weight stay. The
 * icon has an empty content description, so only the caption carries meaning.
 */
@Composable
fun TextWithIconLeft(
    @DrawableRes iconRes: Int,
    text: String,
    fontSize: TextUnit = 14.sp
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically, // This centres the icon and text along their Y-axis
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = "",
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Width 0dp with weight 1 gives the caption only the space left after the icon and the 8dp
        // spacer. Long captions therefore wrap instead of pushing the row wider.
        Text(
            text = text,
            modifier = Modifier
                .width(0.dp)
                .weight(1F),
            style = LegendTextStyle.copy(fontSize = fontSize)
        )
    }
}

/**
 * A Box stacks its children, so the optional badge images drawn later appear on top of the icon or
 * bar drawn first.
 */
@Composable
fun Legend(modifier: Modifier = Modifier, item: LegendItem) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box {
            val type = item.type
            // This flag chooses between a chart icon and a coloured bar, and it also sets where
            // the info badge is placed horizontally.
            val isItem = type is PatternChartItemType
            if (isItem) {
                Image(
                    painter = painterResource(
                        id = when (type) {
                            // Temperature and symptom entries use dedicated legend drawables;
                            // every other item type uses its own iconRes2.
                            temperatureType -> {
                                R.drawable.legend_temperature
                            }

                            symptomType -> {
                                R.drawable.legend_symptoms
                            }

                            else -> type.iconRes2
                        }
                    ),
                    contentDescription = "item legend ${type.name}"
                )
            } else {
                // Types that are not PatternChartItemType are drawn as a 60x20dp bar filled with
                // type.color, with 2dp rounded corners.
                Spacer(
                    modifier = Modifier
                        .width(60.dp)
                        .height(20.dp)
                        .background(type.color, RoundedCornerShape(2.dp))
                )
            }
            // The 10dp badge sits 5dp above the top edge. On a bar it is placed at x 55dp, so it
            // spans 55 to 65dp and overhangs the bar's right end by 5dp. Offset does not change
            // the measured size, so the text beside it is not pushed.
            val info = item.info
            if (info != null) {
                Image(
                    painter = painterResource(id = info.iconRes),
                    contentDescription = info.name,
                    modifier = Modifier
                        .size(10.dp)
                        .offset(x = if (isItem) 13.dp else 55.dp, y = (-5).dp)
                )
            }

            val itemType = item.type

            // Bath, tummy and play blocks get an extra small icon
            if (itemType in listOf(bathType, tummyType, outdoorType)) {
                // Only tummy and bath are matched explicitly; the else branch is reached only by
                // outdoorType because of the enclosing check, so outdoor maps to the play icon.
                val iconRes = when (itemType) {
                    tummyType -> R.drawable.ic_chart_tummy
                    bathType -> R.drawable.ic_chart_bath
                    else -> R.drawable.ic_chart_play
                }

                // At offset (53, 10) the 14dp icon covers x 53 to 67dp and y 10 to 24dp. It
                // straddles the bottom-right corner of the 60x20dp bar.
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = itemType.name,
                    modifier = Modifier
                        .size(14.dp)
                        .offset(x = 53.dp, y = 10.dp)
                )
            }
        }
        Spacer(modifier = Modifier.width(10.dp))
        Text(text = item.legendText, style = LegendTextStyle.copy(fontSize = 12.sp))
    }
}

/**
 * The list order is the display order in the wider left column. sleepType appears twice; the
 * second entry adds the NOTE badge.
 */
val primaryLegendItems: List<LegendItem> = listOf(
    LegendItem(type = breastType, legendText = "Breastfeeding duration"),
    LegendItem(type = sleepType, legendText = "Sleep duration"),
    LegendItem(type = indoorType, legendText = "Activity duration"),
    LegendItem(type = outdoorType, legendText = "Play duration"),
    LegendItem(type = bathType, legendText = "Bath duration"),
    LegendItem(type = tummyType, legendText = "Tummy duration"),
    LegendItem(type = sleepType, info = PatternChartInfoItem.NOTE, legendText = "Sleep with notes")
)

/**
 * This list fills the right column. temperatureType appears twice: the plain entry, then an
 * ALERT-badged entry captioned "Fever".
 */
val secondaryLegendItems: List<LegendItem> = listOf(
    LegendItem(type = bottleType, legendText = "Bottle feeding"),
    LegendItem(type = solidType, legendText = "Solid feeding"),
    LegendItem(type = peeType, legendText = "Diaper pee&clean"),
    LegendItem(type = pooType, legendText = "Diaper poo&mixed"),
    LegendItem(type = medicineType, legendText = "Medication"),
    LegendItem(type = temperatureType, legendText = "Temperature"),
    LegendItem(
        type = temperatureType,
        info = PatternChartInfoItem.ALERT,
        legendText = "Fever"
    ),
    LegendItem(type = pumpType, legendText = "Pumping"),
    LegendItem(type = symptomType, legendText = "Symptoms")
)



/**
 * Titles share their colour with LegendTextStyle but are larger and use medium weight.
 */
private val LegendTitleStyle = TextStyle(
    color = Color(0xFF333333),
    fontSize = 20.sp,
    fontWeight = FontWeight.Medium
)

/**
 * This is the base style for every caption; callers copy it and change only fontSize.
 */
private val LegendTextStyle = TextStyle(
    color = Color(0xFF333333),
    fontSize = 14.sp,
    fontWeight = FontWeight.Normal
)
