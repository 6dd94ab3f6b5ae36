/*
 * Renders the home log card that opens the log customization screen: a fixed-size tappable box
 * with a dashed outline, an icon and a two-line caption. The card needs no data, so loading its UI
 * state returns an empty state object. Content records the composition's Context into a field so
 * the click handler can fire an analytics event and launch CustomizeOrderActivity.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

import android.app.Application
import android.content.Context
import android.content.Intent

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.homeredesign.HomeTopCard
import com.weldetra.android.baby.ui.homeredesign.LogCard
import com.weldetra.android.baby.ui.homeredesign.LogCardsType
import com.weldetra.android.baby.ui.newhome.cards.quicklogs.CustomizeOrderActivity
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.log.Blaster

import timber.log.Timber

class CustomizeCard(app: Application) : HomeTopCard(LogCardsType.CUSTOMIZE) {

  /**
   * Written on every composition of Content and read only by the click handler, which checks
   * isInitialized before using it.
   */
  lateinit var context: Context

  /**
   * Ignores baby, logs and forceRefresh and always returns a new state, because the card shows
   * nothing that depends on them.
   */
  override suspend fun loadUiState(
    baby: Baby?, logs: QuickLogDataHelper.QuickLogs?, forceRefresh: Boolean
  ): LogCard.CardsUistate {
    return CustomizeCardUistate()
  }

  @Composable
  override fun Content() {
    Timber.d("CustomizeCard 1111111")

    // Stored so the onClick lambda, which runs outside composition, can start an activity.
    context = LocalContext.current
    Box(
      modifier = Modifier
        .padding(
          horizontal = 4.dp,
          vertical = 1.dp
        )
        .fillMaxWidth()
        .height(94.dp)
        .clickable(onClick = {
          Blaster.logEvent("button_click_home_log_customization", "page_source", "home_log_card")
          if (::context.isInitialized) {
            // The page_source extra carries the same value as the logged event parameter, so the
            // opened screen sees the home log card as its entry point.
            context.startActivity(
              Intent(
                context,
                CustomizeOrderActivity::class.java
              ).putExtra("page_source", "home_log_card")
            )
          }
        }),
      contentAlignment = Alignment.Center
    ) {
      // Dashed rounded outline behind the card content
      Canvas(
        modifier = Modifier.matchParentSize(),
        onDraw = CustomizeCardDashedBorder.dashedBorderDraw
      )
      // Declared after the Canvas so that, in Box stacking order, the icon and text draw on top of
      // the dashed outline.
      Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        Image(
          painter = painterResource(id = R.drawable.ic_customize_btn),
          contentDescription = "ic_customize_btn"
        )
        Text(
          text = "Customize\nyour logs",
          color = Color(0xFF999999),
          textAlign = TextAlign.Center,
          fontSize = 14.sp
        )
      }
    }
  }

  /**
   * Holds only the card type and has no fields of its own.
   */
  class CustomizeCardUistate() : LogCard.CardsUistate(LogCardsType.CUSTOMIZE) {
    companion object
  }

}
