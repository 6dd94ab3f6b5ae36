/*
 * Renders an activity-insight timeline card in Compose from the card's uiState. It shows a
 * subtitle, two columns of paired text and a tip for the current week. Clicking the whole card or
 * its inner content opens comparative data for the current data type and week.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.weldetra.android.baby.ui.newhome.timeline.TMLActivityInsight

class TMLCardActivityInsight(context: Context) : TMLInsightCard<TMLActivityInsight>(context) {
    @Composable
    override fun CardView() {
        // This is written into the shared Insight card type before CardWrapper receives it. With
        // no subtitle, the result is just " · ".
        CardType.Insight.wrapData.subTitle = " · ${uiState.value?.subTitle ?: ""}"
        // The lambda is remembered per card, so it survives recomposition. It reads uiState when
        // clicked, not when created, so it opens the latest data type and week.
        val clickedCard = remember(this) {
            {
                openComparativeData(uiState.value?.dataType, uiState.value?.week)
            }
        }
        CardWrapper(
            cardType = CardType.Insight,
            onClick = clickedCard,
            note = "",
        ) {
            LeftAndRightContent(
                type = uiState.value?.freeType,
                onClick = remember(this@TMLCardActivityInsight) {
                    {
                        openComparativeData(uiState.value?.dataType, uiState.value?.week)
                    }
                },
                leftContent = {
                    Column(verticalArrangement = Arrangement.Top) {
                        // Each pair becomes one TowLineTextView, and a null list leaves this
                        // column empty.
                        uiState.value?.data?.forEach {
                            TowLineTextView(it.first, it.second)
                        }
                    }
                },
                rightContent = {
                    Column(verticalArrangement = Arrangement.Top) {
                        uiState.value?.glowData?.forEach {
                            TowLineTextView(it.first, it.second)
                        }
                    }
                }
            )
            // When no week is known, -1 is passed.
            TipView(week = uiState.value?.week ?: -1)
        }
    }
}
