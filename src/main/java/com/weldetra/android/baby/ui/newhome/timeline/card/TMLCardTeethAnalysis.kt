/*
 * Renders a timeline analysis card that shows how many teeth have erupted next to a tooth diagram,
 * and opens the teething summary screen when tapped. CardView sets the subtitle on the
 * CardType.Analysis wrap data, builds a remembered click handler and passes renderTeethView to
 * CardWrapper as its content. renderTeethView reads the teeth list from the inherited uiState for
 * both the count text and the TeethingThumb, so a change to that list updates both.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.dailyLog.teething.TeethingSummaryActivity
import com.weldetra.android.baby.ui.dailyLog.teething.TeethingThumb
import com.weldetra.android.baby.ui.newhome.timeline.TMLTeething

class TMLCardTeethAnalysis(context: Context) :
    TMLCardOutput<TMLTeething>(context) {

    @Composable
    override fun CardView() {
        // This is written on every composition, before CardWrapper runs. Because the subtitle
        // lives on the CardType.Analysis entry rather than on this card, any other reader of that
        // entry sees the same value.
        CardType.Analysis.wrapData.subTitle = "· Teething chart"
        // Keyed on this card, so recompositions reuse the same lambda and CardWrapper receives a
        // stable onClick; a new lambda is built only for a different card instance.
        val onClick = remember(this) {
            {
                val intent = Intent(context, TeethingSummaryActivity::class.java)
                // Tells the summary screen that it was opened from the home log card.
                intent.putExtra("com.weldetra.baby.pagesource", "home_log_card")
                context.startActivity(intent)
            }
        }
        CardWrapper(
            cardType = CardType.Analysis,
            onClick = onClick,
        ) {
            renderTeethView()
        }
    }

    /**
     * The default 116dp height sets the diagram size. With fillMaxHeight and a 500:600 aspect
     * ratio, the thumb is about 116 × 500 / 600 ≈ 97dp wide.
     */
    @Composable
    fun renderTeethView(
        modifier: Modifier = androidx.compose.ui.Modifier
            .padding(end = 36.dp)
            .height(116.dp)
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val spanStyle1 =
                SpanStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)
            // weight(1f) lets the text take whatever row width the diagram leaves.
            Text(
                text = buildAnnotatedString {
                    withStyle(style = spanStyle1) {
                        append("erupt")
                    }
                    withStyle(
                        style = spanStyle1.copy(
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        // Falls back to 0 when uiState or its teeth list is null. A list of 3
                        // yields "erupt 3 teeth", with the padding spaces separating the bold
                        // number from the words.
                        append(" ${uiState.value?.teeth?.size ?: 0} ")
                    }
                    withStyle(
                        style = spanStyle1.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    ) {
                        append("teeth")
                    }
                },
                modifier = Modifier
                    .weight(1f)
            )
            AndroidView(factory = { context ->
                TeethingThumb(context).also { tt ->
                    tt.setVector(R.drawable.teeth_outline_no_text)
                    // The teeth list is applied only when present, both here and in update. The
                    // factory runs once per view, and update reapplies it on recomposition.
                    uiState.value?.teeth?.let { tt.setGrownTooth(it) }
                }
            }, modifier = Modifier
                .padding(start = 4.dp)
                .fillMaxHeight()
                .aspectRatio(500f / 600f),
                update = { teethThumb ->
                    uiState.value?.teeth?.let { teethThumb.setGrownTooth(it) }
                })
        }
    }

}
