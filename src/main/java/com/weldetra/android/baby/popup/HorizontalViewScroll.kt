/*
 * Suspends in the fragment companion's autoScroll with the same flag, pager state and page, adding
 * nothing.
 */
package com.weldetra.android.baby.popup

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState

private suspend fun scrollWhenVisible(visibleState: MutableState<Boolean>, pagerState: PagerState, page: Int) {
    FreetrialDialogFragment.autoScroll(visibleState, pagerState, page)
}
