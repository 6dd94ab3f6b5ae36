/*
 * Shared Compose text styles for these screens, defined at file level. Many names are aliases of
 * one instance: for example, titleStyle, titleTextStyle and onBoardingTitle are the same object.
 * Editing one definition therefore changes every screen that uses any of its aliases.
 */
package com.weldetra.android.prime.ui.widget.compose

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/** Text styles of the onboarding and prime Compose screens. */
val h1Bold = TextStyle(color = colorSecondary, fontSize = 28.sp, fontWeight = FontWeight.Bold)
val titleStyle = TextStyle(color = colorSecondary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
val titleTextStyle = titleStyle
val onBoardingTitle = titleStyle
val subtitleStyle = TextStyle(color = gray666666, fontSize = 16.sp)
val subtitleTextStyle = subtitleStyle
val onBoardingSubtitle = subtitleStyle
val pageSubtitleStyle = subtitleStyle
val body = TextStyle(color = colorSecondary, fontSize = 16.sp)
val bodyStyle = body
val textStyleBody = body
val body1Medium = TextStyle(color = colorSecondary, fontSize = 16.sp, fontWeight = FontWeight.Medium)
val body2Medium = TextStyle(color = colorSecondary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
/**
 * copy keeps body1Medium's 16 sp size and Medium weight and only changes the color to
 * colorPrimary.
 */
val bodyMediumPrimary = body1Medium.copy(color = colorPrimary)
val captionStyle = TextStyle(color = colorPrimary, fontSize = 12.sp)
val optionStyle = TextStyle(color = colorSecondary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
/**
 * No color is set here, so the text color comes from where the style is used; actionTextStyle
 * shares this.
 */
val buttonStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
val actionTextStyle = buttonStyle
val skipTextStyle = TextStyle(color = colorPrimary, fontSize = 14.sp)
val linkStyle = TextStyle(color = colorMuted, fontSize = 14.sp, textDecoration = TextDecoration.Underline)
val pickerStyle = TextStyle(color = colorSecondary, fontSize = 20.sp)
val pickerTextStyle = pickerStyle
/**
 * Input text and its placeholder both use body itself, so they look alike unless the caller
 * changes one.
 */
val inputTextStyle = body
val placeholderTextStyle = body
