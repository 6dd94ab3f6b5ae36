/*
 * Auto-advances a pager while a disposable effect is active. It sets the shared flag, then loops
 * on the given scope, scrolling every five seconds to the page after the captured one. The dispose
 * result gets the same flag.
 */
package com.weldetra.android.baby.popup

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class FreetrialDialogFragmentHorizontalView1(
    private val state: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val fragment: FreetrialDialogFragment,
    private val pagerState: PagerState,
    private val page: Int
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        state.value = true
        this.scope.launch(
            context = fragment.exceptionHandler,
            block = {
                while (state.value) {
                    // The target never changes: with page 2 of 3 pages, every pass scrolls to page
                    // 0.
                    delay(5_000L)
                    pagerState.animateScrollToPage(
                        (page + 1) % pagerState.pageCount
                    )
                }
            }
        )
        return FreetrialDialogFragmentHorizontalView1OnDispose(state)
    }

}
