/*
 * Lays out two equal-width tappable cells for the left and right pumped amounts. Each cell shows
 * its stored amount, or the placeholder "Enter" when that amount is an empty string. Tapping a
 * cell opens the shared volume input dialog, which reports the result to that side's callback.
 */
package com.weldetra.android.baby.ui.dailyLog.widget

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PumpingAmountRow(
    manualData: PumpingManualData,
    context: Context,
    onLeftValueChange: (String, Int) -> Unit,
    onRightValueChange: (String, Int) -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Both cells take weight 1f, so they split what is left of the width evenly.
        LabelValueRow(
            modifier = Modifier.weight(1f),
            label = "Left",
            value = if (manualData.leftAmount.isEmpty()) "Enter" else manualData.leftAmount,
        ) { showCommonVolumeInputDialog(context, onLeftValueChange) }
        // Padding of 4dp on each side of an otherwise empty Spacer gives an 8dp gap.
        Spacer(Modifier.padding(horizontal = 4.dp))
        LabelValueRow(
            modifier = Modifier.weight(1f),
            label = "Right",
            value = if (manualData.rightAmount.isNotEmpty()) manualData.rightAmount else "Enter",
        ) { showCommonVolumeInputDialog(context, onRightValueChange) }
    }
}
