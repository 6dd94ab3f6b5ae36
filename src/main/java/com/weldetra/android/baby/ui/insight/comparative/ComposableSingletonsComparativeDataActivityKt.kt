/*
 * Holds two composable lambdas as object-level values, so each is created once and shared by every
 * caller. spacerItem is usable as a lazy list item, and freeTodayLabel stacks text on a label
 * image.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.R

object ComposableSingletonsComparativeDataActivityKt {
    // Blank list item of fixed height
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.height(300.dp))
    }

    // "Free for today" badge drawn over its label image
    val freeTodayLabel: @Composable () -> Unit = {
        Box(
            modifier = Modifier.padding(start = 6.dp).wrapContentSize(),
            contentAlignment = Alignment.Center
        ) {
            // Box draws its children in order, so this image sits underneath.
            Image(
                painter = painterResource(R.drawable.ic_insight_freeday_label),
                contentDescription = "ic_insight_freeday_label"
            )
            // This text is centred on top of the image, and its leading space is part of the
            // string.
            Text(
                " Free for today",
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
