/*
 * Wraps content in MaterialTheme with one of two fixed colour sets, chosen by a dark-mode flag
 * that defaults to the system setting.
 */
package com.weldetra.android.baby.ui.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val lightColors = lightColors(
    primary = colorPrimary,
    background = colorPrimary,
    surface = colorPrimary,
    error = colorError,
    onPrimary = colorOnPrimary,
    onBackground = colorOnPrimary,
    onSurface = colorOnPrimary
)

/**
 * The dark set uses none of the custom palette except colorError: black surfaces with white
 * content.
 */
private val darkColors = darkColors(
    primary = Color.Black,
    background = Color.Black,
    surface = Color.Black,
    error = colorError,
    onPrimary = Color.White,
    onBackground = Color.White,
    onSurface = Color.White

)

/**
 * Callers pass darkTheme to force a mode regardless of the system setting.
 */
@Composable
fun BabyTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable() () -> Unit) {
    MaterialTheme(
        colors = if (darkTheme) darkColors else lightColors,
        content = content
    )
}
