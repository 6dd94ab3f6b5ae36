/*
 * Pairs styled text with the link URLs HtmlText found in it.
 */
package com.weldetra.android.baby.ui.compose.widget

import androidx.compose.ui.text.AnnotatedString

class AnnotatedParseResult(
    val annotatedStr: AnnotatedString,
    val urls: List<String>,
)
