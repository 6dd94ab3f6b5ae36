/*
 * Groups nullable Material colors, typography and shapes into one value with read-only fields.
 */
package com.weldetra.android.baby.ui.homeredesign

import androidx.compose.material.Colors
import androidx.compose.material.Shapes
import androidx.compose.material.Typography

data class ThemeParameters(
    val colors: Colors?,
    val typography: Typography?,
    val shapes: Shapes?,
)
