/*
 * Shows a one-screen announcement drawn with Compose inside a view-binding layout. onCreate
 * inflates and binds the layout, then hands its compose view to View, which stacks a title and a
 * bottom image under a pill-shaped button. Tapping the button logs an event, opens a fixed deep
 * link through LinkDispatcher and finishes the screen. Pressing back clears the what's-new flag in
 * LocalPrefs and logs a close event, and every resume logs an impression.
 */
package com.weldetra.android.baby.ui

import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityWhatIsNewBinding
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster

class WhatIsNewActivity : BaseActivity() {
  /**
   * Assigned only in onCreate, so it must not be read before onCreate has run.
   */
  lateinit var binding: ActivityWhatIsNewBinding

  @Preview(showSystemUi = true, showBackground = true)
  @Composable
  fun View() {
    // The backdrop fades from fully transparent yellow (alpha 0) at the top to opaque pale yellow,
    // because Compose resolves the infinite end offset to the box's own height. In the button's
    // modifier chain padding comes first, so its 56dp height, gradient and click area all sit
    // inside a 16dp inset, and the 100dp corner radius, being more than half of 56dp, is clamped
    // into rounded pill ends.
    Box(
      modifier = Modifier
        .fillMaxSize()
        .background(
          brush = Brush.linearGradient(
            colors = listOf(Color(255, 209, 44, 0), Color(254, 238, 171, 255)),
            start = Offset(0f, 0f),
            end = Offset(0f, Float.POSITIVE_INFINITY)
          )
        )
    ) {
      // The image takes all the height left below the title and keeps its content anchored to the
      // bottom, while the Box layers the button over it.
      Column(
        verticalArrangement = Arrangement.Top
      ) {
        Text(
          "What's new",
          color = Color.Black,
          fontSize = 18.sp,
          fontWeight = FontWeight.SemiBold,
          textAlign = TextAlign.Center,
          modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
        )

        // Image at the bottom
        Image(
          painter = painterResource(id = R.drawable.whats_new_bg_bot),
          contentDescription = "bg",
          modifier = Modifier.fillMaxSize(),
          alignment = Alignment.BottomCenter,
          contentScale = ContentScale.Fit
        )
      }

      // Custom button at the bottom
      Text(
        "Start Exploring!",
        style = TextStyle(
          color = Color.White,
          fontSize = 22.sp,
          fontWeight = FontWeight.Bold,
          textAlign = TextAlign.Center
        ),
        modifier = Modifier
          .padding(16.dp, 16.dp)
          .align(Alignment.BottomCenter)
          .fillMaxWidth()
          .height(56.dp)
          .background(
            brush = Brush.linearGradient(
              colors = listOf(Color(251, 191, 15), Color(244, 154, 17)),
              start = Offset(0f, Float.POSITIVE_INFINITY),
              end = Offset(Float.POSITIVE_INFINITY, 0f)
            ),
            shape = RoundedCornerShape(100.dp)
          )
          .wrapContentHeight(Alignment.CenterVertically)
          .clickable {
            // The click is logged first, before the target screen is started and this one
            // finishes.
            Blaster.logWithParams("button_click_what_is_new", "target_type", "glow_assistant")
            val deepLinkWithSource = Uri.parse(
              "https://app.example/rn?goto=/glow-assistant/chat?page_source=glow_assistant"
            )
            // Finishing right after starting the target removes this screen from the back stack,
            // so going back from the target does not return here; this path leaves the LocalPrefs
            // flag untouched.
            startActivity(
              LinkDispatcher.createIntentWithDefault(
                this@WhatIsNewActivity,
                deepLinkWithSource,
                true
              )
            )
            finish()
          }
      )

    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Inflated without a parent and bound afterwards; the layout must contain composeView for the
    // setContent call below.
    val view = layoutInflater.inflate(R.layout.activity_what_is_new, null, false)
    binding = ActivityWhatIsNewBinding.bind(view)
    setContentView(binding.root)
    binding.composeView.setContent {
      View()
    }
  }

  override fun onBackPressed() {
    super.onBackPressed()
    // This is the only write to the flag in this class, so leaving through the button does not
    // clear it.
    LocalPrefs(this).setWhatIsNew(false)
    Blaster.logWithParams("button_click_whats_new_close", "target_type", "glow_assistant")
  }

  override fun onResume() {
    super.onResume()
    // Because this runs in onResume, coming back to this screen from another one logs a further
    // impression.
    Blaster.logWithParams("page_impression_what_is_new", "target_type", "glow_assistant")
  }
}
