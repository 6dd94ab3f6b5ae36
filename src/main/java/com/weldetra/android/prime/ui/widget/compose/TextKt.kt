/*
 * Renders text in which each **...** span appears without its asterisks, in the given color (by
 * default the onboarding config's tint), while the rest keeps the base style.
 */
package com.weldetra.android.prime.ui.widget.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.weldetra.android.prime.onboarding.data.LocalOnboardingUIConfig

@Composable
fun boldMarkupText(
  modifier: Modifier = Modifier,
  style: TextStyle,
  text: String,
  color: Color = Color(LocalOnboardingUIConfig.current.tintColor)
) {
  // The lazy group makes "**a** and **b**" give two matches rather than one spanning both; a lone
  // ** stays as literal text.
  val regex = "\\*\\*(.*?)\\*\\*".toRegex()
  var lastIndex = 0
  val annotatedText = buildAnnotatedString {
    regex.findAll(text).forEach {
      // For "Hi **Bob**!" the match covers 3..9, so this appends "Hi ", then "Bob" is colored,
      // lastIndex becomes 10 and "!" is added after the loop.
      append(text.substring(lastIndex, it.range.first))
      withStyle(SpanStyle(color = color)) {
        append(it.value.replace("**", ""))
      }
      lastIndex = it.range.last + 1
    }
    append(text.substring(lastIndex))
  }
  Text(text = annotatedText, modifier = modifier, style = style)
}
