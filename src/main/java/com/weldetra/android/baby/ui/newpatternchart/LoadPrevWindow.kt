/*
 * Walks backward from startIndex over up to windowSize indexes, loading each in turn and launching
 * its filtering without waiting for it.
 */
package com.weldetra.android.baby.ui.newpatternchart

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LoadPrevWindow(private val startIndex: Int, private val windowSize: Int, private val model: NewPatternChartViewModel) {
    suspend operator fun invoke() {
        // The end is floored at 0: with start 1 and size 3, the indexes run from 1 down to 0.
        val endIndex =  (startIndex - windowSize + 1).let { if (it < 0) 0 else it }
        (startIndex downTo endIndex).forEach {
            model.loadInternal(it, it - model.lastIndex + model.dayCount, false)
            model.viewModelScope.launch(model.exceptionHandler) {
                model.filterColumnByTab(it)
            }

        }
    }
}
