/*
 * Shows a full-screen age restriction screen: a Compose Box dims the window with 30% black and
 * hosts an AgeLimitView through AndroidView. Tapping that view or pressing back calls
 * finishAffinity. Each resume, not just the first, logs a page impression, starts an account sync
 * and resets the boarding conductor.
 */
package com.weldetra.android.baby.ui.newsignup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.weldetra.android.baby.ui.landing.BoardingActivity
import com.weldetra.android.prime.ui.widget.AgeLimitView

class AgeLimitWarningActivity : BoardingActivity() {
  private val darkGray = Color(0xFF333333)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContent {
      Box(
        modifier = Modifier
          .fillMaxSize()
          .background(Color.Black.copy(alpha = 0.3f))
      ) {
        AndroidView(
          modifier = Modifier
            .fillMaxSize()
            .clickable {
              // finishAffinity closes this activity and every activity below it in the task that
              // shares its affinity, so a tap anywhere ends the whole flow rather than returning
              // to a previous screen.
              finishAffinity()
            },
          factory = { ctx -> AgeLimitView(ctx, null, 0) }
        )
      }
    }
  }

  override fun onResume() {
    super.onResume()
    trackEventWithExtras("page_imp_age_restricted", emptyMap())
    babyAccountManager.startSync()
    conductor.reset()
  }

  override fun onBackPressed() {
    finishAffinity()
  }

  companion object {
    fun createIntent(context: Context) =
      Intent(context, AgeLimitWarningActivity::class.java)
  }
}
