package com.weldetra.android.baby.ui.homeredesign.logcard

import androidx.compose.ui.graphics.Color
import com.weldetra.android.baby.ui.homeredesign.LogCardsType

/** Left-panel gradient of a log card while a timer runs. */
object TimerCardColors {
    val accent: List<Color> = LogCardsType.FEED.gradientColors
}

/** Left-panel gradient of the sleep card while its timer runs. */
val SleepTimerCardColor: List<Color> = LogCardsType.SLEEP.gradientColors
