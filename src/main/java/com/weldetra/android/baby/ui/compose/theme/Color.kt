/*
 * Declares the app's palette as top-level Compose Color constants that other code reads directly.
 * Theme.kt builds the light Material colour set from colorPrimary, colorOnPrimary and colorError.
 * Each literal is ARGB with alpha FF, so every colour is fully opaque.
 */
package com.weldetra.android.baby.ui.compose.theme

import androidx.compose.ui.graphics.Color

val colorGrey = Color(0xFF999999)
val colorDarkGrey = Color(0xFF666666)
val colorSlate = Color(0xFF3A3A3D)
/**
 * Used as the light-theme content colour on primary, background and surface alike, not only on
 * primary.
 */
val colorOnPrimary = Color(0xFF333333)
val colorGreyF5 = Color(0xFFF5F5F5)
val colorGreyEE = Color(0xFFEEEEEE)
/**
 * Serves as primary, background and surface in the light theme, so changing it recolours all
 * three.
 */
val colorPrimary = Color(0xFFFAFAFA)
val colorGreyF6 = Color(0xFFF6F6F6)
val colorGreyCC = Color(0xFFCCCCCC)
val colorGreyE0 = Color(0xFFE0E0E0)
val colorPinkPale = Color(0xFFFFECEC)
val colorIndigo = Color(0xFF5B62D2)
val colorIndigoDark = Color(0xFF4B53C5)
val colorGreen = Color(0xFF39B20B)
val colorGreenDark = Color(0xFF36951C)
val colorLavender = Color(0xFFCED0F2)
val colorSkyBlue = Color(0xFF83D8FF)
val colorSkyBlueLight = Color(0xFFCDEFFF)
val colorCream = Color(0xFFFFF0C3)
val colorMint = Color(0xFFBCEDDF)
val colorPink = Color(0xFFFF538D)
/**
 * Holds the same value as colorPink but is a separate constant, so editing one leaves the other
 * unchanged.
 */
val colorHotPink = Color(0xFFFF538D)
val colorMagenta = Color(0xFFF155FF)
val colorTeal = Color(0xFF189D76)
val colorFuchsia = Color(0xFFFF0092)
val colorError = Color(0xFFFD4343)
val colorPinkLight = Color(0xFFFFCBDD)
val colorPinkMedium = Color(0xFFFFA9C6)
val colorBlue = Color(0xFF58CBFF)
val colorJade = Color(0xFF1EC493)
val colorYellow = Color(0xFFFFCD37)
/**
 * Same value as colorLavender; the two change independently.
 */
val colorPeriwinkle = Color(0xFFCED0F2)
val colorMintLight = Color(0xFFCFF4E4)
val colorAquamarine = Color(0xFF9FE9CA)
val colorEmerald = Color(0xFF0EC77A)
val colorLime = Color(0xFF93D163)
val colorGold = Color(0xFFFFCE1F)
val colorOrange = Color(0xFFFF8F60)
val colorCoral = Color(0xFFFF5A5A)
val colorLavenderLight = Color(0xFFDDDEF5)
val colorAmber = Color(0xFFFFC726)
val colorMustard = Color(0xFFE8B125)
val colorVermilion = Color(0xFFF53E0B)
val colorIvory = Color(0xFFFFFCF5)
