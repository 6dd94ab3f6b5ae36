/*
 * Compose screen that blocks users under the age limit by showing the age_limit_block text in a
 * centered, rounded card over a 30 percent black scrim.
 */
package com.weldetra.android.prime.onboarding

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weldetra.android.prime.R
import com.weldetra.android.prime.ui.widget.compose.body
import com.weldetra.android.prime.ui.widget.compose.colorPrimary
import com.weldetra.android.trion.base.BaseActivity

class AgeLimitActivity : BaseActivity() {

  override fun onBackPressed() {
    // finishAffinity closes this activity and every activity below it in the same task, so back
    // leaves the flow instead of returning to the previous screen.
    finishAffinity()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    setContent {
      Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.3f)),
          contentAlignment = Alignment.TopStart) {
        val margin = 16.dp
        // Modifier order matters here. The 60dp horizontal inset comes before the background, so
        // the card is narrower than the screen, and the second 16dp padding insets the text inside
        // the card. margin also sets the corner radius.
        Text(stringResource(R.string.age_limit_block),
            modifier = Modifier.fillMaxWidth().align(Alignment.Center).padding(horizontal = 60.dp)
                .background(colorPrimary, RoundedCornerShape(margin)).padding(margin),
            style = body.copy(textAlign = TextAlign.Center))
      }
    }
  }
}
