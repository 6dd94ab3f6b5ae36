/*
 * Base class for home-screen log cards drawn with Compose: a fixed-height clickable card whose
 * left panel shows a gradient with two icons and whose right panel hosts content supplied by the
 * subclass. Content builds the theme from the dark-mode flag and stores the composition context.
 * Tapping the card sends an analytics event before calling onCardClick. Subclasses supply
 * emptyUiState, the two-argument loadUiState, RightView and onCardClick, and the suspend
 * loadUiState decides which of the loaders runs.
 */
package com.weldetra.android.baby.ui.homeredesign

import android.app.Application
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.log.Blaster

abstract class LogCard(val app: Application, type: LogCardsType) :
    HomeTopCard(type) {

  /**
   * Milliseconds timestamp that only refreshLastLogTime advances; it starts at 0.
   */
  var lastLogTime = 0L
  /**
   * Set on each composition of Content and read by the click handler, so it is null until the card
   * has been composed once.
   */
  var context: Context? = null

  abstract class CardsUistate(type: LogCardsType)

  abstract fun emptyUiState(): CardsUistate?
  abstract fun loadUiState(
      baby: Baby?, logs: QuickLogDataHelper.QuickLogs?
  ): Any?

  @Composable
  abstract fun RightView()
  abstract fun onCardClick()

  @Composable
  final override fun Content() {
    /**
     * A dark theme gives a Transparent right background, which drawRightPanel swaps for
     * MaterialTheme secondary.
     */
    val isDataMode = isSystemInDarkTheme()

    val theme = buildTheme(isDataMode)
    context = LocalContext.current

    // 显示卡片UI
    ComposeCustomTheme {
      Card(
          modifier = Modifier
              .padding(vertical = 2.dp, horizontal = 4.dp)
              .clickable {
                // The card name is resolved through the stored context, so it is logged as null if
                // context is null.
                Blaster.logWithParams(
                    "button_click_home_page_log_card",
                    "page_source", cardKey,
                    "card_name", context?.getString(type.labelRes)
                )
                onCardClick()
              }
              .fillMaxWidth()
              .height(94.dp)
              .background(Color.Transparent),
          shape = RoundedCornerShape(14.dp)
      ) {
        // The left panel fills the whole box and the right panel, inset 36dp, is drawn over it, so
        // only a 36dp strip of gradient and icons stays visible.
        Box {
          drawLeftPanel(theme)
          drawRightPanel(theme)
        }
      }
    }
  }

  open fun buildTheme(dark: Boolean): HomeLogCards.CardTheme {
    return HomeLogCards.CardTheme(
        type.iconRes, R.drawable.ic_home_logcard_add,
        type.gradientColors, if (dark) Color.Transparent else Color.White
    )
  }

  @Composable
  private fun drawLeftPanel(theme: HomeLogCards.CardTheme) {
    Box(
        Modifier
            .padding(end = 1.dp)
            .fillMaxSize()
            .background(Brush.verticalGradient(theme.leftBgColor), RoundedCornerShape(12.dp))
            .padding(6.dp)
    ) {

      Image(
          painter = painterResource(id = theme.topIcon),
          contentDescription = "theme.topIcon",
          modifier = Modifier
              .padding(top = 4.dp)
              .size(24.dp)
              .align(Alignment.TopStart),
          contentScale = ContentScale.Inside
      )
      Image(
          painter = painterResource(id = theme.bottomIcon),
          contentDescription = "theme.bottomIcon",
          modifier = Modifier
              .align(Alignment.BottomStart),
      )

    }
  }

  @Composable
  private fun drawRightPanel(theme: HomeLogCards.CardTheme) {
    Box(
        Modifier
            .padding(start = 36.dp)
            .fillMaxSize()
            .background(
                if (theme.rightBgColor == Color.Transparent) MaterialTheme.colors.secondary
                else theme.rightBgColor,
                RoundedCornerShape(12.dp)
            )
            .padding(start = 8.dp, top = 6.dp, end = 6.dp, bottom = 6.dp)
    ) {
      RightView()
    }
  }

  fun refreshLastLogTime(): Long {
    val now = System.currentTimeMillis()
    // The value is replaced only when it is more than 60 s old. Example: at 0 and called at 100000
    // it becomes 100000; a call at 130000 keeps 100000, since 100000 < 70000 is false.
    if (lastLogTime < now - 60000) {
      lastLogTime = now
    }
    return lastLogTime
  }

  final override suspend fun loadUiState(
      baby: Baby?, logs: QuickLogDataHelper.QuickLogs?, hasChange: Boolean
  ): CardsUistate? {

    // Cases are checked in order: a null baby always yields the empty state, then an unchanged
    // input with a state already held returns null, and only otherwise does the subclass loader
    // run.
    return when {
      baby == null -> emptyUiState()
      !hasChange && getUiState() != null -> return null
      else -> loadUiState(baby, logs) as CardsUistate?
    }
  }
}
