/*
 * Draws an insight card, wrapped as CardType.Insight, that puts the uiState's myData pair on the
 * left and its glowData pair on the right. Each pair is drawn the same way: as two lines on a
 * sessions day, otherwise as an 18sp medium first value next to a 12sp secondary second value.
 * Tapping either the card or its inner content opens the comparative data for the current dataType
 * and week. A tip for the week follows the pair.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.ui.homeredesign.applyThemeBodyColor
import com.weldetra.android.baby.ui.homeredesign.getMediumTextStyle
import com.weldetra.android.baby.ui.homeredesign.getSecondaryTextStyle
import com.weldetra.android.baby.ui.newhome.timeline.TMLFeedInsight

class TMLCardFeedInsight(context: Context) : TMLInsightCard<TMLFeedInsight>(context) {

  @Composable
  override fun CardView() {
    val type = CardType.Insight
    // This is reassigned on every composition, so it follows the latest uiState. A null subtitle
    // still leaves the " · " prefix, because only the part after it falls back to "".
    type.wrapData.subTitle = " · ${uiState.value?.subTitle ?: ""}"
    // Tapping the card and the mask open the same comparative data, passing dataType and week on
    // even when they are null.
    CardWrapper(type, {
      openComparativeData(uiState.value?.dataType,
        uiState.value?.week)
    }) {
      LeftAndRightContent(
        type = uiState.value?.freeType,
        onClick = {
          openComparativeData(uiState.value?.dataType,
            uiState.value?.week)
        },
        leftContent = {
          val pairValuesFirst = uiState.value?.myData?.first ?: ""
          val pairValuesSecond = uiState.value?.myData?.second ?: ""
          if (uiState.value?.isSessionsDay == true)
            TowLineTextView(pairValuesFirst, pairValuesSecond)
          else {
            // Bottom alignment lines up the lower edges of the 18sp value and the 12sp text beside
            // it, so the two sizes share a common base.
            Row(verticalAlignment = Alignment.Bottom) {
              Text(
                pairValuesFirst,
                style = applyThemeBodyColor(
                  getMediumTextStyle(context, true).copy(fontSize = 18.sp),
                  MaterialTheme.typography
                )
              )
              // Any missing half of the pair shows as an empty string, so the row keeps its shape.
              Text(pairValuesSecond, style = getSecondaryTextStyle(context, true).copy(fontSize = 12.sp))
            }
          }
        },
        rightContent = {
          val pairValuesFirst = uiState.value?.glowData?.first ?: ""
          val pairValuesSecond = uiState.value?.glowData?.second ?: ""
          if (uiState.value?.isSessionsDay == true)
            TowLineTextView(pairValuesFirst, pairValuesSecond)
          else {
            // This mirrors the left side exactly, so a style change made to one side must also be
            // made to the other.
            Row(verticalAlignment = Alignment.Bottom) {
              Text(
                pairValuesFirst,
                style = applyThemeBodyColor(
                  getMediumTextStyle(context, true).copy(fontSize = 18.sp),
                  MaterialTheme.typography
                )
              )
              Text(pairValuesSecond, style = getSecondaryTextStyle(context, true).copy(fontSize = 12.sp))
            }
          }
        }
      )
      // A null week is passed on as -1.
      TipView(uiState.value?.week ?: -1)
    }
  }
}
