/*
 * Builds loading-skeleton placeholders: bones with 4 dp corners, circular dots and plates with 12
 * dp corners, plus a shimmer theme. Each is an empty Spacer painted light grey in light themes and
 * with MaterialTheme's secondary color otherwise, so callers set size and layout only through the
 * modifier; Dot instead takes an explicit size and an optional color override.
 */
@file:JvmName("HomeLoadingViewKt")

package com.weldetra.android.baby.ui.homeredesign

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.defaultShimmerTheme

val placeholderColor = Color(0xFFEEEEEE)

/**
 * Lighten blending with white stops at 25%, 75% and 25% alpha brightens a 200 dp band; each 800 ms
 * linear sweep starts after a 200 ms delay and then restarts, so one cycle takes 1000 ms.
 */
val shimmerTheme = defaultShimmerTheme.copy(
    shaderColors = listOf(
        Color.White.copy(alpha = .25f),
        Color.White.copy(alpha = .75f),
        Color.White.copy(alpha = .25f),
    ),
    shimmerWidth = 200.dp,
    blendMode = BlendMode.Lighten,
    animationSpec = infiniteRepeatable(
        animation = tween(durationMillis = 800, easing = LinearEasing, delayMillis = 200),
        repeatMode = RepeatMode.Restart,
    )
)

@Composable
fun Bone(modifier: Modifier) {
    Spacer(
        modifier = modifier
            .background(
             color = if (MaterialTheme.colors.isLight) placeholderColor else MaterialTheme.colors.secondary,
            shape = RoundedCornerShape(4.dp)
        ))
}

@Composable
fun Dot(size: Dp, color: Color = if (MaterialTheme.colors.isLight) placeholderColor else MaterialTheme.colors.secondary) {
    Spacer(modifier = Modifier
        .size(size)
        .background(
            color = color, shape = CircleShape
        ))
}

@Composable
fun Plate(modifier: Modifier) {
    Spacer(modifier = modifier
        .background(
            color = if (MaterialTheme.colors.isLight) placeholderColor else MaterialTheme.colors.secondary,
            shape = RoundedCornerShape(12.dp)
        ))
}
