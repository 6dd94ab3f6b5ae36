/*
 * Composes the bold white "LOG NOW" label, centered horizontally. align exists only on
 * ColumnScope, so the scope is captured at construction and applied with with(columnScope). The
 * alignment therefore takes effect only when the Text is composed as a child of that same Column.
 * The 10dp vertical padding comes after align, so it sits inside the aligned bounds.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class PatternChartLogOverlayText(
    private val columnScope: ColumnScope,
) {

    @Composable
    operator fun invoke() {
        Text(
            text = "LOG NOW",
            modifier = with(columnScope) { Modifier.align(Alignment.CenterHorizontally) }
                .padding(vertical = 10.dp),
            style = TextStyle(
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }
}
