/*
 * Loads up to windowSize indexes forward from startIndex, one after another, and launches column
 * filtering for each index as its own coroutine.
 */
package com.weldetra.android.baby.ui.newpatternchart

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadNextWindow(private val model: NewPatternChartViewModel, private val startIndex: Int, private val windowSize: Int) {
    suspend operator fun invoke() {
        // The end is capped at lastIndex: with start 5, size 3 and lastIndex 6, the indexes are
        // 5..6.
        val endIndex = (startIndex + windowSize - 1).let { if (model.lastIndex > it) it else model.lastIndex }
        (startIndex..endIndex).forEach {
            model.loadInternal(it, it - model.lastIndex + model.dayCount, false)
            model.viewModelScope.launch(model.exceptionHandler) {
                model.filterColumnByTab(it)
            }
        }
    }
}
