/*
 * A shared palette of opaque Compose colors used by the widgets in this package;
 * GlowWhiteIconButton, for example, takes its text color from colorSecondary. Some names give a
 * role and others repeat the hex value. Several pairs hold the same value under different names,
 * so Color equality treats them as one color.
 */
package com.weldetra.android.prime.ui.widget.compose

import androidx.compose.ui.graphics.Color

const val defaultColorIndex = 0

val colorPrimary = Color(0xFF999999)

val gray666666 = Color(0xFF666666)

/**
 * Text color of GlowWhiteIconButton.
 */
val colorSecondary = Color(0xFF333333)

val colorAccent = Color(0xFFF5F5F5)

val grayEEEEEE = Color(0xFFEEEEEE)

val colorSurface = Color(0xFFEFEFFB)

val grayF6F6F6 = Color(0xFFF6F6F6)

val grayFAFAFA = Color(0xFFFAFAFA)

val colorOutline = Color(0xFFCCCCCC)

val colorBorder = Color(0xFFE0E0E0)

val pinkFFECEC = Color(0xFFFFECEC)

val pinkFFFDFD = Color(0xFFFFFDFD)

val colorMuted = Color(0xFF5B62D2)

val indigo4B53C5 = Color(0xFF4B53C5)

val colorDark = Color(0xFF39B20B)

val green36951C = Color(0xFF36951C)

val green48C05B = Color(0xFF48C05B)

val limeB0E459 = Color(0xFFB0E459)

val green47C426 = Color(0xFF47C426)

val lavenderCED0F2 = Color(0xFFCED0F2)

val blue83D8FF = Color(0xFF83D8FF)

val blueCDEFFF = Color(0xFFCDEFFF)

val yellowFFF0C3 = Color(0xFFFFF0C3)

val mintBCEDDF = Color(0xFFBCEDDF)

val pinkFF538D = Color(0xFFFF538D)

/**
 * Same ARGB value as pinkFF538D.
 */
val hotPinkFF538D = Color(0xFFFF538D)

val magentaF155FF = Color(0xFFF155FF)

val teal189D76 = Color(0xFF189D76)

val magentaFF0092 = Color(0xFFFF0092)

val colorError = Color(0xFFFD4343)

val pinkFFCBDD = Color(0xFFFFCBDD)

val pinkFFA9C6 = Color(0xFFFFA9C6)

val blue58CBFF = Color(0xFF58CBFF)

val green1EC493 = Color(0xFF1EC493)

val yellowFFCD37 = Color(0xFFFFCD37)

/**
 * Same ARGB value as lavenderCED0F2.
 */
val periwinkleCED0F2 = Color(0xFFCED0F2)

val mintCFF4E4 = Color(0xFFCFF4E4)

val mint9FE9CA = Color(0xFF9FE9CA)

val green0EC77A = Color(0xFF0EC77A)

val green93D163 = Color(0xFF93D163)

val yellowFFCE1F = Color(0xFFFFCE1F)

val orangeFF8F60 = Color(0xFFFF8F60)

val redFF5A5A = Color(0xFFFF5A5A)

val lavenderDDDEF5 = Color(0xFFDDDEF5)

val colorHighlight = Color(0xFF5A62D2)

val indigo4A51AC = Color(0xFF4A51AC)
