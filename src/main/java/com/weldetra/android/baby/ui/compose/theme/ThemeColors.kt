/*
 * Gives screen-specific names to palette colours, so many names share one value. Nine text names
 * resolve to colorOnPrimary, the divider names are split between colorGreyEE and colorSlate, and
 * the backgrounds mix palette greys with Color.White. Changing a palette entry changes every name
 * that points to it.
 */
package com.weldetra.android.baby.ui.compose.theme

import androidx.compose.ui.graphics.Color

// Named colours of the screens that use them, taken from the palette in Color.kt.

val TextPrimary = colorOnPrimary
val PrimaryText = colorOnPrimary
val PrimaryTextColor = colorOnPrimary
val TitleTextColor = colorOnPrimary
val BodyTextColor = colorOnPrimary
val LabelTextColor = colorOnPrimary
val ButtonTextColor = colorOnPrimary
val defaultTextColor = colorOnPrimary
val textColor = colorOnPrimary

val TextSecondary = colorGrey
val secondaryText = colorGrey
/**
 * Without the JvmName, this getter and TextSecondary's getter would both compile to
 * getTextSecondary and clash in the same file class.
 */
@get:JvmName("getTextSecondaryColor")
val textSecondary = colorGrey
val labelColor = colorDarkGrey
val iconTint = colorGrey
val arrowTint = colorGreyCC

val DividerColor = colorGreyEE
val DividerLight = colorGreyEE
val DividerColorPrimary = colorGreyEE
val DividerColorDark = colorSlate
val DividerDark = colorSlate
val DividerColorSecondary = colorSlate

/** Background of the dark-theme sheets. */
val DarkColor = colorSlate
val BackgroundColor = Color.White
val SectionBackground = colorGreyF5
val groupBackground = colorGreyF6
val groupTitleBackground = colorGreyEE
val popupBackground = Color.White
val ButtonBorderColor = colorGreyCC

val themeColor = colorIndigo
val primary = colorIndigo
val AvatarSelectedBorder = colorIndigo
val badgeBackground = colorPink
val resetButtonColor = colorError
