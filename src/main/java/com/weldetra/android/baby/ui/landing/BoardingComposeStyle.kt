/*
 * Shared colours and text styles for the landing screens' Compose UI, plus a coroutine exception
 * handler that prints the stack trace of any exception it receives. The link style starts from the
 * body text colour and then swaps in the highlight colour with an underline, so links differ from
 * titles and body text by colour, weight and decoration.
 */
package com.weldetra.android.baby.ui.landing

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.CoroutineExceptionHandler

private val textColor = Color(0xFF333333)
internal val highlightColor = Color(0xFFFFBD13)

internal val surfaceColor = Color(0xFFFBBF0F)
internal val borderColor = Color(0xFFF49A11)

private val accentColor = Color(0xFF5B62D2)

internal val titleStyle = TextStyle(
    color = textColor,
    fontSize = 20.sp,
    fontWeight = FontWeight.Black,
    textAlign = TextAlign.Center,
)

internal val bodyStyle = TextStyle(
    color = textColor,
    fontSize = 14.sp,
    lineHeight = 20.sp
)

internal val linkStyle = TextStyle(
    color = textColor,
    fontSize = 16.sp,
    fontWeight = FontWeight.SemiBold,
).copy(
    color = highlightColor,
    textDecoration = TextDecoration.Underline,
)


private val specialHandler = CoroutineExceptionHandler { _, exception ->
    exception.printStackTrace()
}
