/*
 * Pairs a daily log card type with its optional large item config.
 */
package com.weldetra.android.baby.ui.newhome.cards.quicklogs

import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard

class Config(
    val type: DailyLogCard.DailyLogCardType,
    val itemConfig: LargeItemConfig?
)
