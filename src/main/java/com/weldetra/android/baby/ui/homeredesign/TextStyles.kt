package com.weldetra.android.baby.ui.homeredesign

import android.content.Context
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

// The text styles and theme helpers the log cards and popups use under these names; each is one
// of the styles in CommonWidgets.kt. isDpValue true keeps the size fixed against font scale.

fun logCardTextStyle(context: Context, isDpValue: Boolean): TextStyle =
  getMediumTextStyle(context, isDpValue)

fun logCardSubTextStyle(context: Context, isDpValue: Boolean): TextStyle =
  getSecondaryTextStyle(context, isDpValue)

fun cardTextStyle(context: Context, isDpValue: Boolean): TextStyle =
  getMediumTextStyle(context, isDpValue)

fun cardTimeTextStyle(context: Context, isDpValue: Boolean): TextStyle =
  getSemiBoldTextStyle(context, isDpValue)

fun titleTextStyle(context: Context, isDpValue: Boolean): TextStyle =
  getSemiBoldTextStyle(context, isDpValue)

fun bodyTextStyle(context: Context, isDpValue: Boolean): TextStyle =
  getNormalTextStyle(context, isDpValue)

fun captionTextStyle(context: Context, isDpValue: Boolean): TextStyle =
  getSecondaryTextStyle(context, isDpValue)

/** The style with the theme's body colour. */
fun applyTypography(style: TextStyle, typography: Typography): TextStyle =
  style.applyThemeBodyColor(typography)

fun mergeWithTypography(style: TextStyle, typography: Typography): TextStyle =
  style.applyThemeBodyColor(typography)

@Composable
fun MaterialTheme.themedColor(lightModeColor: Color, nightModeColor: Color?): Color =
  getColorWithTheme(lightModeColor, nightModeColor)

/** Main text colour: dark grey on light themes, white on dark ones. */
val Colors.textPrimary: Color
  get() = if (isLight) Color(0xFF333333) else Color.White

fun Modifier.gradientBackground(colors: List<Color>, angleClockwise: Float, cornerRadius: Dp): Modifier =
  angledGradient(colors, angleClockwise, cornerRadius)
