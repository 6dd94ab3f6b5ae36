package com.weldetra.android.prima.gdpr

import androidx.compose.material.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * The extra terms box GDPRActivity shows for the eve packages: accepting is possible only while
 * the box is checked, and each change is passed to onAcceptChanged.
 */
@Composable
internal fun gdprTermsContent(onAcceptChanged: (Boolean) -> Unit) {
  var agreed by remember { mutableStateOf(false) }
  Checkbox(checked = agreed, onCheckedChange = {
    agreed = it
    onAcceptChanged(it)
  })
}
