/*
 * Describes each log type the one-tap widgets can show: a display title, a key string, whether it
 * runs a timer, and the drawables and layout used to draw it. Each constant sets only the first
 * six properties, and the layout, no-data, action, running and idle resources fall back to shared
 * defaults. As a ReorderableItem it exposes the title as text and the ordinal as id, so
 * reorderable lists identify items by their declaration position.
 */
package com.weldetra.android.baby.ui.babywidget

import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.widget.compose.ReorderableItem

/**
 * Log types a home screen widget can show. Stored prefs and broadcast extras hold the ordinal, so
 * the order stays: SLEEP 0, PUMP 1, BOTTLE 2, SOLID 3, BREAST 4, ACTIVITY 5, DIAPER 6.
 */
enum class OneTapWidgetType(
  val title: String,
  val typeKey: String,
  val hasTimer: Boolean,
  val iconRes: Int,
  val imageRes: Int,
  val backgroundRes: Int,
  val layoutRes: Int = R.layout.app_widget_one_tap,
  val noDataIconRes: Int = R.drawable.ic_app_widget_breast_pump_no_data,
  val actionIconRes: Int = R.drawable.ic_quick_log_card_icon_open,
  val runningIconRes: Int = R.drawable.ic_widget_l_stop,
  val idleIconRes: Int = R.drawable.ic_widget_l_resume
) : ReorderableItem {
  /**
   * SLEEP, PUMP and BREAST are the only constants with hasTimer set to true.
   */
  SLEEP("Sleep", "sleep", true, R.drawable.ic_widget_sleep, R.drawable.ic_quick_log_sleep, R.drawable.quick_log_item_bg_sleep),
  PUMP("Pump", "pump", true, R.drawable.ic_widget_pump, R.drawable.ic_quick_log_pump, R.drawable.quick_log_item_bg_pump),
  /**
   * BOTTLE, SOLID and BREAST share the feed image and the feed background.
   */
  BOTTLE("Bottle", "bottle", false, R.drawable.ic_widget_bottle, R.drawable.ic_quick_log_feed, R.drawable.quick_log_item_bg_feed),
  SOLID("Solids", "solid", false, R.drawable.ic_widget_solids, R.drawable.ic_quick_log_feed, R.drawable.quick_log_item_bg_feed),
  BREAST("Breastfeeding", "breast", true, R.drawable.ic_breast_feed_small, R.drawable.ic_quick_log_feed, R.drawable.quick_log_item_bg_feed),
  ACTIVITY("Activity", "activity", false, R.drawable.ic_widget_activity, R.drawable.ic_quick_log_activity, R.drawable.quick_log_item_bg_activity),
  DIAPER("Diaper", "diaper", false, R.drawable.ic_widget_diaper, R.drawable.ic_quick_log_diaper, R.drawable.quick_log_item_bg);

  override val text: String get() = title

  /**
   * The id is the position in the list above, so DIAPER has id 6, and inserting a constant would
   * shift every later id.
   */
  override val id: Int get() = ordinal
}
