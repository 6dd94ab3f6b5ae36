/*
 * Packages the arguments for one drawXAxisArea call as a Function2 over Composer and Int,
 * capturing every value in the constructor so invoke can later run the axis content with a
 * composer and pass them through by name.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.Unit

private class XAxisComposableLambda(
  val startX: Float,
  val clipWidth: Float,
  val clipHeight: Float,
  val paddingTop: Float,
  val barGap: Float,
  val labelGap: Float,
  val barSlotWidth: Float,
  val labelSpacing: Float,
  val labelInsetX: Float,
  val firstVisibleIndex: Int,
  val changedFlags: Int,
  val changedFlags2: Int,
  val defaultFlags: Int,
  val modifier: Modifier,
  val labels: List<String>,
  val todayLabels: List<String>,
  val spitFlags: List<Boolean>,
  val hasToday: Boolean
) : Function2<Composer, Int, Unit> {
  override fun invoke(
    composer: Composer,
    changed: Int
  ) {
    // The first flag word gets its lowest bit set before forwarding, while changedFlags2 and
    // defaultFlags go through as they are; the changed value given to invoke is not passed on.
    drawXAxisArea(
      modifier = modifier,
      startX = startX,
      clipWidth = clipWidth,
      clipHeight = clipHeight,
      paddingTop = paddingTop,
      barGap = barGap,
      labelGap = labelGap,
      barSlotWidth = barSlotWidth,
      labelSpacing = labelSpacing,
      labelInsetX = labelInsetX,
      firstVisibleIndex = firstVisibleIndex,
      labels = labels,
      todayLabels = todayLabels,
      spitFlags = spitFlags,
      hasToday = hasToday,
      composer = composer,
      changed = changedFlags or 0b0001,
      changed1 = changedFlags2,
      changed2 = defaultFlags
    )
  }
}
