/*
 * Shows the total pumped amount in a choose field. Tapping it opens the shared volume input
 * dialog, which reports its result to onValueChange.
 */
package com.weldetra.android.baby.ui.dailyLog.widget

import android.content.Context
import androidx.compose.runtime.Composable

@Composable
fun PumpingTotalField(
    manualData: PumpingManualData,
    context: Context,
    onValueChange: (String, Int) -> Unit,
) {
    ChooseField(manualData.totalAmount) {
        showCommonVolumeInputDialog(context, onValueChange)
    }
}
