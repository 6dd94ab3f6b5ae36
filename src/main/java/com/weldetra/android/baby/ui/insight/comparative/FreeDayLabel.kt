/*
 * Draws a full-width, centred yellow banner with fixed dark-grey text offering free access to all
 * insights today. It holds no state, so the caller decides when it appears.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Banner of the day the comparative data is open to a free user (see popup.canPopup). */
@Composable
fun FreeDayLabel() {
  Text(
      text = "Free access to all insights today",
      modifier = Modifier
          .fillMaxWidth()
          .background(Color(0xFFFFD12C))
          .padding(vertical = 6.dp),
      color = Color(0xFF333333),
      textAlign = TextAlign.Center
  )
}
