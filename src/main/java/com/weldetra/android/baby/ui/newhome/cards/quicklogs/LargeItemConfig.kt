/*
 * Holds the resources for each quick-log large item, with one enum constant per log kind, and maps
 * a DailyLogCard type to one of them. Each constant carries an icon, a title, strings for the last
 * entry, the summary and the empty hint, a color, two add icons and two backgrounds. fromCardType
 * picks the constant and returns null for card types that have no large item.
 */
package com.weldetra.android.baby.ui.newhome.cards.quicklogs

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard

/**
 * Every parameter is a resource ID, and its annotation lets lint check the kind of resource
 * passed.
 */
enum class LargeItemConfig(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val last: Int,
    @StringRes val summary: Int,
    @StringRes val empty: Int,
    @ColorRes val color: Int,
    @DrawableRes val iconAdd: Int,
    @DrawableRes val iconAddDark: Int,
    @DrawableRes val background: Int,
    @DrawableRes val backgroundDark: Int
) {
  FEED(
      icon = R.drawable.ic_log_feed_shadow,
      title = R.string.quick_log_card_feed,
      last = R.string.quick_log_card_feed_last_fed,
      summary = R.string.quick_log_card_feed_breast,
      empty = R.string.quick_log_card_feed_hint,
      color = R.color.log_feed,
      iconAdd = R.drawable.ic_feed_add,
      iconAddDark = R.drawable.ic_feed_add_timer,
      background = R.drawable.quick_log_item_bg,
      backgroundDark = R.drawable.quick_log_item_bg_feed
  ),
  /**
   * SLEEP and DIAPER share the quick_log_card_today summary string.
   */
  SLEEP(
      icon = R.drawable.ic_log_sleep_shadow,
      title = R.string.quick_log_card_sleep,
      last = R.string.quick_log_card_sleep_awake,
      summary = R.string.quick_log_card_today,
      empty = R.string.quick_log_card_sleep_hint,
      color = R.color.log_sleep,
      iconAdd = R.drawable.ic_sleep_add,
      iconAddDark = R.drawable.ic_sleep_add_timer,
      background = R.drawable.quick_log_item_bg,
      backgroundDark = R.drawable.quick_log_item_bg_sleep
  ),
  /**
   * DIAPER uses the same drawable for both add icons and the shared quick_log_item_bg for both
   * backgrounds, so its two variants look the same.
   */
  DIAPER(
      icon = R.drawable.ic_log_diaper_shadow,
      title = R.string.quick_log_card_diaper,
      last = R.string.quick_log_card_diaper_changed,
      summary = R.string.quick_log_card_today,
      empty = R.string.quick_log_card_diaper_hint,
      color = R.color.log_diaper,
      iconAdd = R.drawable.ic_diaper_add,
      iconAddDark = R.drawable.ic_diaper_add,
      background = R.drawable.quick_log_item_bg,
      backgroundDark = R.drawable.quick_log_item_bg
  ),
  PUMP(
      icon = R.drawable.ic_log_pumping_shadow,
      title = R.string.quick_log_card_pump,
      last = R.string.quick_log_card_pump_pumped,
      summary = R.string.quick_log_card_pump_total,
      empty = R.string.quick_log_card_pump_hint,
      color = R.color.log_pumping,
      iconAdd = R.drawable.ic_pump_add,
      iconAddDark = R.drawable.ic_pump_add_timer,
      background = R.drawable.quick_log_item_bg,
      backgroundDark = R.drawable.quick_log_item_bg_pump
  ),
  ACTIVITY(
      icon = R.drawable.ic_log_activity_shadow,
      title = R.string.quick_log_card_activity,
      last = R.string.quick_log_card_last_activity,
      summary = R.string.quick_log_card_tummy,
      empty = R.string.quick_log_card_activity_hint,
      color = R.color.log_activity,
      iconAdd = R.drawable.ic_activity_add,
      iconAddDark = R.drawable.ic_activity_add_timer,
      background = R.drawable.quick_log_item_bg,
      backgroundDark = R.drawable.quick_log_item_bg_activity
  )
  /**
   * The semicolon ends the entry list; Kotlin requires it before the companion object.
   */
  ;

  companion object {
    // Maps a card type, by its position in DailyLogCardType, to its large item config
    fun fromCardType(cardType: DailyLogCard.DailyLogCardType): LargeItemConfig? {
      // The match is on ordinal, so it depends on the declaration order of DailyLogCardType.
      // Inserting or moving a constant there changes which type maps to which config, and the
      // compiler does not catch it. For example, the type at position 2 gives FEED, and the one at
      // position 3 gives null.
      return when (cardType.ordinal) {
        1 -> LargeItemConfig.DIAPER
        2 -> LargeItemConfig.FEED
        5 -> LargeItemConfig.PUMP
        6 -> LargeItemConfig.SLEEP
        14 -> LargeItemConfig.ACTIVITY
        else -> null
      }
    }
  }
}
