/*
 * Timer callback that moves a pager forward by one page. TimerTask.run executes on the Timer's own
 * background thread, so the animated scroll is launched in the given coroutine scope instead of
 * being called directly.
 */
package com.weldetra.android.prime.onboarding.common.promo

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
class HorizontalCardsTimerTask(
    private val scope: CoroutineScope,
    private val state: PagerState,
) : TimerTask() {

    override fun run() {
        scope.launch {
            state.animateScrollToPage(state.currentPage + 1)
        }
    }
}
