/*
 * Base timeline card that shows an analysis item as Compose content inside the card's existing
 * view binding. setData stores the analysis in uiState along with the date and type fields used
 * for logging, and the subclass's CardView reads that state when it draws. CardWrapper draws the
 * shared header row and handles clicks by emitting an analytics event, setting a preference flag
 * and then calling the caller's handler. onHighlightChanged queues an impression two seconds after
 * the card becomes visible.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import androidx.compose.material.ripple.TargetTaskRunnable
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.homeredesign.ComposeCustomTheme
import com.weldetra.android.baby.ui.homeredesign.applyThemeBodyColor
import com.weldetra.android.baby.ui.homeredesign.getMediumTextStyle
import com.weldetra.android.baby.ui.homeredesign.getSecondaryTextStyle
import com.weldetra.android.baby.ui.newhome.timeline.TMLAnalysis
import com.weldetra.android.baby.ui.newhome.timeline.TMLInsightAnalysis
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLLog
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import timber.log.Timber

/**
 * T is the analysis type that a subclass draws, and setData casts to it without checking.
 */
abstract class TMLCardOutput<T : TMLAnalysis>(context: Context) :
    TMLCardNoHeader(context, null) {

  /**
   * Stays null until setData supplies an analysis, and CardView recomposes whenever it changes.
   */
  val uiState: MutableState<T?> = mutableStateOf(null)
  /**
   * Set only for TMLInsightAnalysis data, so for other data it keeps its earlier value.
   */
  var freeStatusType: FreeStatusType? = null
  val pageSource = "timeline"
  /**
   * Assigned by CardWrapper while composing, so it stays null until the card has first been drawn.
   */
  var cardType: CardType? = null
  var logDate = SimpleDate.now()
  /**
   * This default applies until setData receives an analysis.
   */
  var dataType: TMLCardLogType = TMLCardLogType.FEED_BREASTFED
  /**
   * True from the moment an impression is queued until the card is hidden again.
   */
  var isLogging = false
  var canLogging = true
  var uiType: TMLCardType? = null
  var impTime = 0L
  val localUserPref = LocalUserPref(context)

  /**
   * The ComposeView is added once, and its content recomposes from uiState rather than being
   * rebuilt on each setData.
   */
  init {
    binding.cardView.addView(ComposeView(context).apply {

      setContent {
        CardView()
      }
    })
  }

  final override fun onHighlightChanged(isVisible: Boolean) {
    Timber.d("logging $this onVisibleChange   isVisible: $isVisible")
    // Hiding the card resets both flags, so the next time it shows, another impression can be
    // queued.
    if (!isVisible) {
      isLogging = false
      canLogging = true
      return
    }
    // Repeated visible callbacks while already logging do not queue a second delayed impression.
    if (isLogging) return
    isLogging = true
    // Handle the impression only after the card has been visible for a while
    postDelayed({ sendImpressionEvent() }, 2000)
  }

  // The impression event itself is built by task 8 of TargetTaskRunnable.
  private fun sendImpressionEvent() = TargetTaskRunnable(this, 8).run()

  @Composable
  fun CardWrapper(
      cardType: CardType, onClick: (() -> Unit)? = null, note: String = "",
      content: @Composable ColumnScope.() -> Unit
  ) {
    // This is written during composition, so the latest card type drawn is the one the click
    // logging sees.
    this.cardType = cardType
    val data = cardType.wrapData
    ComposeCustomTheme {
      Box(
          modifier = Modifier.fillMaxWidth().wrapContentHeight()
              .background(MaterialTheme.colors.secondary, shape = RoundedCornerShape(12.dp))
              .padding(horizontal = 12.dp, vertical = 6.dp)
              .clickable {
                // The exhaustive when maps each CardType to the card_type value that is sent.
                val cardName = when (cardType) {
                  CardType.Insight -> "insight"
                  CardType.Pattern -> "pattern_chart"
                  CardType.HealthTip -> "health_tip"
                  CardType.Analysis -> "analysis"
                  CardType.Forecast -> "forecast"
                  CardType.Question -> "question"
                }
                // The three liquid feed types all map to "feed_liquid". SOLIDS maps to
                // "feed_solid" only when uiType is TOTALANALYSIS and to "solid" otherwise, and any
                // other type falls back to its logName.
                val dateType = when (dataType) {
                  TMLCardLogType.FEED_BREASTFED, TMLCardLogType.FEED_BOTTLE_BREAST, TMLCardLogType.FEED_BOTTLE_FORMULA -> "feed_liquid"
                  TMLCardLogType.SOLIDS -> if (uiType == TMLCardType.TOTALANALYSIS) "feed_solid" else "solid"
                  TMLCardLogType.PUMPING -> "pump"
                  TMLCardLogType.ACTIVITY -> "activity_tummy"
                  TMLCardLogType.ACTIVITY_PLAY -> "activity_play"
                  TMLCardLogType.ACTIVITY_BATH -> "activity_bath"
                  else -> dataType.logName
                }
                var params = mapOf(
                    "card_type" to cardName,
                    "target_type" to "feature",
                    "date" to logDate.toString(),
                    "data_type" to dateType,
                )
                // Only Insight cards add button_text, which is "1" when isActionEnabled returns
                // true and "0" otherwise.
                if (cardType == CardType.Insight) params = params + ("button_text" to if (isActionEnabled()) "1" else "0")
                Blaster.emit("button_click_homefeed_card", params)
                // The flag is written on every click of every card type, before the caller's
                // onClick runs.
                localUserPref.putBoolean("click_feed_card", true)
                onClick?.invoke()
              },
          contentAlignment = Alignment.TopStart) {
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
          Row(
              modifier = Modifier.fillMaxWidth(),
              verticalAlignment = Alignment.CenterVertically,
          ) {
            // The icon is tinted with the theme's primary colour only when needTint is set.
            Image(painter = painterResource(id = data.icon),
                contentDescription = "card icon ${data.icon}",
                modifier = Modifier.width(20.dp).height(20.dp),
                colorFilter = if (data.needTint) {
                  ColorFilter.tint(MaterialTheme.colors.primary)
                } else null)
            // A title of 0 means no title, since 0 is not a valid resource id for
            // stringResource.
            Text(text = if (data.title == 0) "" else stringResource(data.title),
                modifier = Modifier.padding(start = 4.dp),
                style = getMediumTextStyle(context, false).applyThemeBodyColor(MaterialTheme.typography)
            )
            Text(
                text = data.subTitle,
                style = getSecondaryTextStyle(context, false)
            )
            // The weighted spacer pushes the note and the right icon to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            if (note.isNotEmpty()) Text(
                text = note,
                style = getSecondaryTextStyle(context, false)
            )
            // A rightIcon of 0 means no trailing icon is drawn.
            if (data.rightIcon != 0) Image(
                painter = painterResource(id = data.rightIcon),
                contentDescription = "card icon",
                modifier = Modifier.width(20.dp).height(20.dp)
            )
          }
          Spacer(modifier = Modifier.height(12.dp))
          // The subclass's body is placed below the header, after a 12dp gap.
          content()
        }
      }
    }
  }


  /**
   * Subclasses override this, and it only affects the button_text value in Insight click events.
   */
  open fun isActionEnabled() = false

  override fun setData(item: TMLItem) {
    // If the item has no date, the card logs against the current date.
    logDate = item.toSimpleDate ?: SimpleDate.now()
    val data = item.data
    // Non-analysis data changes only logDate and leaves uiState and the logging types as they
    // were.
    if (data is TMLAnalysis) {
      @Suppress("UNCHECKED_CAST")
      uiState.value = data as T
      // This expects the analysis to wrap a TMLLog, and the cast throws if it does not.
      dataType = (data.item.data as TMLLog).type
      uiType = data.cardType
    }
    if (data is TMLInsightAnalysis) {
      freeStatusType = data.freeStatusType
    }
  }

  /**
   * Subclasses draw from uiState.value, which may be null, and usually call CardWrapper to get the
   * shared header and click logging.
   */
  @Composable
  abstract fun CardView()
}
