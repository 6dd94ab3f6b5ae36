package com.weldetra.android.baby.ui.newhome.cards.quicklogs

import com.weldetra.android.baby.ui.homeredesign.LogCardsType

// Name under which a quick log type is kept in the saved order.
internal object QuickLogTypeNameMapper : (LogCardsType) -> String {
  /**
   * Must match what LogCardsType.valueOf accepts when the saved order is read back.
   */
  override fun invoke(type: LogCardsType) = type.name
}
