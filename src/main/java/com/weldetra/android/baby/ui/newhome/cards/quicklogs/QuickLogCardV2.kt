package com.weldetra.android.baby.ui.newhome.cards.quicklogs

import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard

/**
 * Quick-log card: holds the default order of the quick-log types, used when no order is stored.
 */
class QuickLogCardV2 {
  companion object {
    @JvmField
    val DEFAULT_ORDER: Array<DailyLogCard.DailyLogCardType> = DailyLogCard.DailyLogCardType.values()
  }
}
