/*
 * Draws a row with a check box and a consent sentence that includes the app name. The box keeps
 * its own checked state and reports each change to the caller, and tapping the sentence opens the
 * privacy URL.
 */
package com.weldetra.android.prime.gdpr

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/** The consent box of the privacy sheet: a check box, and a text that opens the privacy policy. */
@Composable
fun GDPRConsentBlock(
  modifier: Modifier,
  privacyUrl: String,
  appName: String,
  onCheckedChange: (Boolean) -> Unit,
) {
  // The box starts unchecked on each new entry into composition. It is not kept across
  // configuration changes, because remember, not rememberSaveable, holds it.
  val checked = remember { mutableStateOf(false) }
  val uriHandler = LocalUriHandler.current
  Row(modifier, verticalAlignment = Alignment.Top) {
    // Local state is updated before the callback, so the box redraws as checked even if the caller
    // ignores the value.
    Checkbox(checked = checked.value, onCheckedChange = {
      checked.value = it
      onCheckedChange(it)
    })
    // The click lambda ignores the character offset, so a tap anywhere in the sentence, not only
    // on the words Privacy Policy, opens privacyUrl.
    ClickableText(
      AnnotatedString("I agree that $appName may process my health data as described in the Privacy Policy."),
      style = TextStyle(color = Color(0xFF333333), fontSize = 14.sp),
    ) { uriHandler.openUri(privacyUrl) }
  }
}
