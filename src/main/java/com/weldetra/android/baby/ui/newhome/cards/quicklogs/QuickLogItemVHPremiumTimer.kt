package com.weldetra.android.baby.ui.newhome.cards.quicklogs

import androidx.lifecycle.LiveDataScope

import kotlinx.coroutines.delay

// Emits the milliseconds left until endTime every millisecond, stopping 100 ms after endTime.
internal suspend fun LiveDataScope<Int>.runTimer(endTime: Long) {
  while (System.currentTimeMillis() < endTime + 100) {
    // Becomes negative during the final 100 ms, e.g. 40 ms past endTime emits -40.
    val timer = (endTime - System.currentTimeMillis()).toInt()
    emit(timer)
    delay(1)
  }
}
