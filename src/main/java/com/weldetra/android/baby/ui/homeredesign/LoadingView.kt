/*
 * Renders the home screen's loading placeholder. LoadingView supplies a shimmer theme built from
 * the current Material colors. LoadingSkeleton lays out Dot, Bone and Plate shapes in rows and
 * columns of fixed dp sizes. One shimmer modifier on the outer column animates every shape at
 * once. The column scrolls, so the skeleton can run past the screen.
 */
package com.weldetra.android.baby.ui.homeredesign

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.R
import com.valentinilk.shimmer.LocalShimmerTheme
import com.valentinilk.shimmer.shimmer

/** Shimmering skeleton of the home screen, shown while it loads; the shimmer colours follow the theme. */
@Composable
fun LoadingView() {
    // copy keeps the rest of shimmerTheme and swaps only the gradient: the background at 25% on
    // both ends, with a brighter 75% band between. That band is white on a light theme and dark
    // grey on a dark one. The shimmer modifier inside reads this theme through LocalShimmerTheme.
    CompositionLocalProvider(
        LocalShimmerTheme provides shimmerTheme.copy(
            shaderColors = listOf(
                MaterialTheme.colors.background.copy(alpha = 0.25f),
                if (MaterialTheme.colors.isLight) {
                    Color.White.copy(alpha = 0.75f)
                } else {
                    Color(0xFF3A3A3D).copy(alpha = 0.75f)
                },
                MaterialTheme.colors.background.copy(alpha = 0.25f)
            )
        ),
        content = { LoadingSkeleton() }
    )
}

// Shimmering skeleton of the home screen.
@Composable
private fun LoadingSkeleton() {
    // shimmer comes last in the chain, so it covers the content inside the 16 dp side padding. The
    // background precedes the padding and fills the full width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colors.background)
            .padding(horizontal = 16.dp)
            .shimmer()
    ) {
        // The 12 and 4 dp padding leave 40 dp of the 56 dp row, enough for the 28 dp icon and the
        // 32 dp items centered in it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .padding(top = 12.dp, bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No content description since the icon is only a placeholder; light themes tint it
            // placeholderColor, dark ones the secondary color.
            Image(
                painter = painterResource(R.drawable.ic_nav_menu),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(28.dp),
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(
                    if (MaterialTheme.colors.isLight) placeholderColor else MaterialTheme.colors.secondary
                )
            )
            Dot(32.dp)
            // 32 dp tall to match the Dot beside it; the two bones and the spacer add up to 16 + 4
            // + 12 = 32 dp.
            Column(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .height(32.dp),
                verticalArrangement = Arrangement.Center
            ) {
                Bone(Modifier.width(100.dp).height(16.dp))
                Spacer(Modifier.height(4.dp))
                Bone(Modifier.width(36.dp).height(12.dp))
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
        ) {
            // A zero width with weight 1 splits the row evenly. On a 360 dp screen, 328 dp remain
            // after the side padding, and minus the 12 dp spacer that leaves 158 dp per plate.
            Plate(Modifier.width(0.dp).weight(1f).height(80.dp))
            Spacer(Modifier.width(12.dp))
            Plate(Modifier.width(0.dp).weight(1f).height(80.dp))
        }
        Spacer(Modifier.height(12.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
        ) {
            Plate(Modifier.width(0.dp).weight(1f).height(80.dp))
            Spacer(Modifier.width(12.dp))
            Plate(Modifier.width(0.dp).weight(1f).height(80.dp))
        }
        Spacer(Modifier.height(18.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // The leading spacer mirrors the one after the last dot, keeping the 64 dp row (8 + 6
            // + 8 + 3 × 14) centred.
            Spacer(Modifier.width(8.dp))
            Dot(6.dp, Color(255, 184, 0))
            Spacer(Modifier.width(8.dp))
            repeat(3) {
                Dot(6.dp)
                Spacer(Modifier.width(8.dp))
            }
        }
        Spacer(Modifier.height(12.dp))
        Bone(Modifier.width(100.dp).height(20.dp))
        Spacer(Modifier.height(18.dp))
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(horizontal = 10.dp)) {
                // Forty 4 dp dots with 8 dp gaps make a 480 dp column beside the stacked bones and
                // plates.
                repeat(40) {
                    Dot(4.dp)
                    Spacer(Modifier.height(8.dp))
                }
            }
            Column {
                Bone(Modifier.width(280.dp).height(27.dp))
                Spacer(Modifier.height(8.dp))
                Bone(Modifier.width(128.dp).height(16.dp))
                Spacer(Modifier.height(8.dp))
                Plate(Modifier.fillMaxWidth().height(120.dp))
                Spacer(Modifier.height(8.dp))
                Plate(Modifier.fillMaxWidth().height(120.dp))
                Spacer(Modifier.height(8.dp))
                Plate(Modifier.fillMaxWidth().height(120.dp))
                Spacer(Modifier.height(8.dp))
                Plate(Modifier.fillMaxWidth().height(120.dp))
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}
