/*
 * Draws a filled circle behind other content. The outer box centres the circle in the space given
 * by modifier. The circle's diameter is radius * 2, so a radius of 60.dp gives a 120.dp circle
 * whose centre sits offsetY below the box centre.
 */
package com.weldetra.android.ble.dearbaby.pair

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * A filled circle of the given radius behind the pairing pictures, moved down by offsetY.
 */
@Composable
fun PairBackdrop(modifier: Modifier, offsetY: Dp, radius: Dp, backgroundColor: Color) {
    Box(modifier, contentAlignment = Alignment.Center) {
        // offset moves only where the circle is drawn, not the space it takes, so the outer box
        // keeps the same size.
        Box(Modifier.offset(y = offsetY).size(radius * 2).background(backgroundColor, CircleShape))
    }
}
