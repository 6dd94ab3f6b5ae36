/*
 * Base class for timeline insight cards whose actions depend on the free flag of the current ui
 * state. isActionEnabled reads that flag. TipView and openComparativeData both sit behind it or
 * beside it: TipView draws the weekly tip row only while the flag is set. openComparativeData
 * launches ComparativeDataActivity and uses the lastOpenedMillis field to throttle taps.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataActivity
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.newhome.timeline.TMLInsightAnalysis

abstract class TMLInsightCard<T : TMLInsightAnalysis>(context: Context) : TMLCardOutput<T>(context) {
    /**
     * A null ui state value counts as not free, so actions stay disabled until uiState holds a
     * value with free set.
     */
    final override fun isActionEnabled(): Boolean = uiState.value?.free ?: false

    @Composable
    fun TipView(week: Int) {
        // Returning before Row emits nothing, so a locked card shows no tip at all.
        if (!isActionEnabled()) return
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .fillMaxWidth()
                .background(Color(0xFF5B62D2).copy(alpha = 0.05f), RoundedCornerShape(8.dp))
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Image(
                modifier = Modifier.size(18.dp),
                painter = painterResource(R.drawable.ic_announcements),
                contentDescription = "ic_announcements"
            )
            // The week number fills the output_insight_week_tip format, and the result is cut to
            // one ellipsized line.
            Text(
                text = context.getString(R.string.output_insight_week_tip, week),
                modifier = Modifier.padding(start = 5.dp),
                color = Color(0xFF5B62D2),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    /**
     * Starts at 0, so the first tap always passes the cooldown check.
     */
    private var lastOpenedMillis: Long = 0
    private val cooldownMillis: Int = 1000

    // Taps within the cooldown after the last opening are ignored.
    fun openComparativeData(type: ComparativeDataType? = null, st: Int? = null) {
        val curMillis = System.currentTimeMillis()
        // The comparison is strictly greater than. With lastOpenedMillis 5000, a tap at 6000 is
        // ignored and a tap at 6001 opens the screen.
        if (curMillis > lastOpenedMillis + cooldownMillis) {
            lastOpenedMillis = curMillis
            // A missing st is sent as -1 and a missing type as a null name.
            context?.startActivity(
                ComparativeDataActivity.newIntent(
                    context, st ?: -1, type?.name, null,
                    true, pageSource
                )
            )
        }
    }

}
