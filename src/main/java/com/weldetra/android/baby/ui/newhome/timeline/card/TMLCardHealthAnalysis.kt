/*
 * Renders the health-tip timeline card in Compose inside the shared card wrapper, reading the
 * insight from uiState. The card shows the insight title and, only when that title fits on one
 * line, a one-line body below it. The title's layout callback writes a remembered flag, and that
 * flag decides on recomposition whether the body is drawn. Tapping the card opens
 * ComparativeDataActivity with the comparative data type name and the page source.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.homeredesign.applyThemeBodyColor
import com.weldetra.android.baby.ui.homeredesign.getMediumTextStyle
import com.weldetra.android.baby.ui.homeredesign.getNormalTextStyle
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataActivity
import com.weldetra.android.baby.ui.newhome.timeline.TMLHealthTip

class TMLCardHealthAnalysis(context: Context) : TMLCardOutput<TMLHealthTip>(context) {


    @Composable
    override fun CardView() {
        // With no insight the card composes nothing, so neither the wrapper nor the click handler
        // is set up.
        if (uiState.value?.insight == null) return
        // Set when the title needs two lines, which hides the body text
        val showLine = remember {
            mutableStateOf(false)
        }
        // The subtitle is blanked on the wrapData held by CardType.HealthTip itself, so anything
        // else reading that object sees the empty value too.
        CardType.HealthTip.wrapData.subTitle = ""
        return this.CardWrapper(
            CardType.HealthTip,
            onClick = {
                if (uiState.value?.insight != null) {
                    // The insight is checked again at tap time because state can change after
                    // composition. A null comparativeDataType passes a null dateType to the intent.
                    context?.startActivity(
                        ComparativeDataActivity.newIntent(
                            context, dateType = uiState.value?.comparativeDataType?.name,
                            pageSource = pageSource
                        )
                    )
                }
            },
            note = stringResource(id = R.string.home_feed_seemore),
        ) {
            Column(Modifier, Arrangement.Top, Alignment.Start) {
                // A null title renders as an empty string. The callback maps a lineCount of 1 to
                // false and a lineCount of 2 to true, which is the most a two-line limit allows.
                Text(
                    uiState.value?.insight?.title ?: "",
                    style = getMediumTextStyle(context, false).applyThemeBodyColor(MaterialTheme.typography),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    onTextLayout = {
                        showLine.value = it.lineCount >= 2
                    }
                )
                // The flag starts as false, so the body is composed until the first title layout
                // reports two lines.
                if (!showLine.value) {
                    Spacer(modifier = Modifier.height(8.dp))
                    // The body uses the normal style at 12sp, is cut to one ellipsized line and
                    // falls back to an empty string when null.
                    Text(
                        uiState.value?.insight?.body?:"",
                        style = getNormalTextStyle(context, true).copy(fontSize = 12.sp)
                            .applyThemeBodyColor(MaterialTheme.typography),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }

}
