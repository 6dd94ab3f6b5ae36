/*
 * Defines the pattern chart's category tabs and the Compose views that draw them. Each
 * PatternChartTab pairs a label and a color with a selector predicate that decides which chart
 * types belong to it, and the lists group these tabs for different uses. PatternChartTabs lays out
 * a fixed ALL pill followed by a weighted SingleSelectTabs strip. A tap on either part goes to the
 * same onTabSelected callback with the chosen tab. The caller owns the selection: it passes the
 * current tab in and receives the new one, so these views hold no selection state.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.widget.compose.SingleSelectTabs

/**
 * The selector accepts every chart type. The transparent color is never drawn, because
 * PatternChartAllTabView paints its own gradient instead of using tab.color.
 */
val allTab =
  PatternChartTab(
    name = "ALL",
    nameStr = "All",
    color = Color.Transparent,
    selector = { true }
  )

/**
 * A type matches only when it is one of the three listed feeding types; any other value gives
 * false.
 */
val feedTab =
  PatternChartTab(
    name = "FEED",
    nameStr = "Feed",
    color = Color(255, 199, 35),
    selector = { listOf(breastType, bottleType, solidType).contains(it) }
  )

val sleepTab = PatternChartTab(name = "SLEEP", nameStr = "Sleep",
  color = Color(144, 156, 251), selector = { it == sleepType })
val activityTab =
  PatternChartTab(name = "ACTIVITY", nameStr = "Activity",
    color = Color(109, 212, 0),
    selector = { listOf(bathType, tummyType, outdoorType, indoorType).contains(it) })
val diaperTab = PatternChartTab(name = "DIAPER", nameStr = "Diaper",
  color = Color(1, 162, 231), selector = { listOf(peeType, pooType).contains(it) })
val pumpTab = PatternChartTab(name = "PUMP", nameStr = "Pumping",
  color = Color(255, 136, 193), selector = { it == pumpType })
val symptomTab = PatternChartTab(name = "SYMP", nameStr = "Symptoms",
  color = Color(255, 159, 0), selector = { it == symptomType })
val temperatureTab = PatternChartTab(name = "TEMP", nameStr = "Temperature",
  color = Color(255, 84, 84), selector = { it == temperatureType })
val medicineTab = PatternChartTab(name = "MED", nameStr = "Medication",
  color = Color(71, 197, 255), selector = { it == medicineType })

/**
 * A type belongs to Basics when any of the feed, sleep, diaper or pump selectors claims it. For
 * example, sleepType matches through sleepTab, while bathType matches none of the four and is left
 * out. The other tabs' selectors are read at call time, so changing them also changes Basics.
 */
val basicsTab =
  PatternChartTab(name = "BASICS", nameStr = "Basics",
    color = Color(91, 98, 210), selector = { chartType ->
    feedTab.selector(chartType) || sleepTab.selector(chartType) ||
        diaperTab.selector(chartType) || pumpTab.selector(chartType)
  })

/**
 * Holds ten tabs, with allTab first and basicsTab last.
 */
val allTabs = listOf(
  allTab,
  feedTab,
  diaperTab,
  sleepTab,
  activityTab,
  pumpTab,
  symptomTab,
  temperatureTab,
  medicineTab,
  basicsTab
)

/**
 * Holds the eight category tabs without allTab or basicsTab; PatternChartTabs shows these after
 * the separate ALL pill.
 */
val coreTabs = listOf(
  feedTab,
  diaperTab,
  sleepTab,
  activityTab,
  pumpTab,
  symptomTab,
  temperatureTab,
  medicineTab
)

/**
 * Tabs that show their own sample columns until real data has been seen.
 */
val sampleTabs = listOf(symptomTab, temperatureTab, medicineTab)

/**
 * Tabs whose full history needs premium access; without it only the latest day shows.
 */
val premiumTabs = allTabs

/**
 * A five-tab subset: ALL, activity, and the three tabs that also make up sampleTabs.
 */
val shortTabs = listOf(
  allTab, activityTab,
  symptomTab,
  temperatureTab,
  medicineTab
)

/**
 * Holds the same eight tabs in the same order as coreTabs.
 */
val defaultTabs = listOf(
  feedTab,
  diaperTab,
  sleepTab,
  activityTab,
  pumpTab,
  symptomTab,
  temperatureTab,
  medicineTab
)


/**
 * Draws the ALL pill, which counts as selected only when the caller's tab is allTab itself, and a
 * tap always reports allTab. When customized is true the label is dropped and only the icon shows.
 */
@Composable
fun PatternChartAllTabView(
  selected: PatternChartTab, customized: Boolean,
  onTabSelected: (PatternChartTab) -> Unit
) {
  val isSelected = selected == allTab

  val backgroundColor1 = Color(127, 89, 231)
  val backgroundColor2 = Color(45, 188, 254)

  // Background and shape come before padding, so the pill extends 5dp vertically and 10dp
  // horizontally around its content. The clickable modifier, placed after the padding, covers only
  // that inner area.
  Row(
    modifier = Modifier
      .wrapContentWidth()
      .height(30.dp)

      .background(
        brush = if (isSelected) {
          // The infinite offsets stretch the gradient corner to corner, from the bottom-left
          // toward the top-right.
          Brush.linearGradient(
            listOf(
              backgroundColor1,
              backgroundColor2
            ),
            start = Offset(0f, Float.POSITIVE_INFINITY),
            end = Offset(Float.POSITIVE_INFINITY, 0f)
          )
        } else {
          // Both stops are the same grey, so this draws a flat fill while the background call
          // still receives a brush.
          Brush.horizontalGradient(
            listOf(
              Color(245, 245, 245),
              Color(245, 245, 245)
            )
          )

        },
        shape = RoundedCornerShape(20.dp)
      )
      .padding(vertical = 5.dp, horizontal = 10.dp)
      .clickable {
        onTabSelected(allTab)
      },
    horizontalArrangement = Arrangement.Start
  ) {


    Image(
      painter = painterResource(id = R.drawable.ic_chart_tab_all),
      modifier = Modifier
        .size(20.dp)
        .align(Alignment.CenterVertically),
      contentDescription = "",
      colorFilter = ColorFilter.tint(
        if (isSelected) {
          Color.White
        } else {
          Color(153, 153, 153)

        }
      ),
    )
    // The label uses name ("ALL"), not nameStr.
    if (!customized) {
      Text(
        modifier = Modifier
          .wrapContentSize()
          .align(Alignment.CenterVertically),
        text = allTab.name,
        style = TextStyle(
          fontSize = 12.sp,
          fontWeight = FontWeight(500),
          color = if (isSelected) {
            Color.White
          } else {
            Color(153, 153, 153)

          },
        )
      )
    }
  }

}

/**
 * Draws one category pill labelled with tab.name, for example "SYMP" rather than "Symptoms", and
 * filled with the tab's color only when selected. Two paddings add up here: 10dp outside the
 * clickable area plus 6dp inside it, so the text sits 16dp from each side of the pill.
 */
@Composable
fun PatternChartTabView(
  tab: PatternChartTab, selected: Boolean,
  onTabSelected: () -> Unit
) {
  Text(
    text = tab.name,
    modifier = Modifier
      .wrapContentWidth()
      .height(30.dp)

      .background(
        color =
        if (selected) {
          tab.color
        } else {
          Color(245, 245, 245)
        },
        shape = RoundedCornerShape(20.dp)
      )
      .padding(vertical = 5.dp, horizontal = 10.dp)
      .clickable {
        onTabSelected()
      }

      .padding(horizontal = 6.dp),
    style = TextStyle(
      fontSize = 12.sp,
      fontWeight = FontWeight(500),
      color =
      if (selected) {
        Color.White
      } else {
        Color(153, 153, 153)
      },
      textAlign = TextAlign.Center,
    )
  )
}


@Composable
fun PatternChartTabs(
  modifier: Modifier = Modifier,
  selected: PatternChartTab,
  customized: Boolean,
  onTabSelected: (PatternChartTab) -> Unit,
) {
  val context = LocalContext.current
  val showBasicsPref = LocalUserPref(context)

  // When the stored show_basic_tab flag is true the strip holds nine tabs with Basics first. When
  // it is false or absent, the strip shows the eight coreTabs.
  val tabsToShow =
    if (showBasicsPref.getBoolean("show_basic_tab", false)) {
      listOf(basicsTab) + coreTabs
    } else {
      coreTabs
    }

  BoxWithConstraints(
    modifier = modifier,
    contentAlignment = Alignment.CenterStart
  ) {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(),
      horizontalArrangement = Arrangement.Start
    ) {
      // This 7dp inset comes before the ALL pill, and the customized badge offset below is
      // measured against it.
      Spacer(Modifier.width(7.dp))

      PatternChartAllTabView(selected, customized, onTabSelected)

      // Width 0 with weight 1 gives this box whatever width remains after the spacer and the ALL
      // pill, so the scrolling strip is bounded instead of widening the row.
      Box(
        modifier = Modifier
          .width(0.dp)
          .wrapContentHeight()
          .weight(1f)
      ) {
        // The fade Spacer is declared after this call, so the Box draws it on top of the strip's
        // first 30dp.
        SingleSelectTabs(
          tabs = tabsToShow,
          tabView = { tab, isSelected, onClick ->
            PatternChartTabView(
              tab = tab,
              selected = isSelected,
              onTabSelected = onClick
            )
          },
          selectedTab = selected,
          onTabSelected = onTabSelected
        )

        // fades the start of the scrolling tabs into the background
        Spacer(
          modifier = Modifier
            .width(30.dp)
            .height(30.dp)
            .background(
              brush = Brush.horizontalGradient(
                listOf(
                  Color.White,
                  Color.White.copy(alpha = 0f)
                )
              )
            )
        )
      }
    }

    // The badge is placed from the box's CenterStart point, shifted 36dp right and 16dp up. When
    // customized hides the label, the ALL pill spans 7dp to 47dp (7dp spacer, 10dp padding on each
    // side, 20dp icon), so the badge lands near the pill's right end.
    if (customized) {
      Image(
        painter = painterResource(R.drawable.ic_customized_on),
        modifier = Modifier
          .offset(x = 36.dp, y = (-16).dp),
        contentDescription = ""
      )
    }

  }
}
