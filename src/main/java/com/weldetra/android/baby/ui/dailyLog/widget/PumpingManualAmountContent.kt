/*
 * Renders one picker field, labelled with the pumping duration, whose AmountPickerAdapter forwards
 * the click and the chosen integer to the constructor callbacks when the caller invokes the
 * instance as a composable.
 */
package com.weldetra.android.baby.ui.dailyLog.widget

import android.content.Context
import androidx.compose.runtime.Composable
import callbacks.AmountPickerAdapter

internal class PumpingManualAmountContent(
    private val onAmountClick: () -> Unit,
    private val context: Context,
    private val pumpingData: PumpingManualData,
    private val onAmountSelected: (Int) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // Any positive duration shows with a minutes suffix, so 15 reads "15 min". Zero or a
        // negative value falls back to "Choose". The adapter always gets 0 as its third argument.
        ChooseField(
            if (pumpingData.duration > 0) "${pumpingData.duration} min" else "Choose",
            AmountPickerAdapter(
                onAmountClick,
                context,
                0,
                onAmountSelected
            )
        )
    }
}
