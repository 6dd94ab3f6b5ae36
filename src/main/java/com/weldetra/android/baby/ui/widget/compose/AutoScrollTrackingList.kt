/*
 * Wraps a LazyColumn that follows an external index and reports its own position back. Each new
 * index value scrolls the list to that item. Changes to the first visible item go out through
 * onIndexChanged. A nested scroll connection writes the direction and motion of each scroll delta,
 * taken after the list has used it, into scrollDirectionState.
 */
package com.weldetra.android.baby.ui.widget.compose

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import kotlin.math.abs
import timber.log.Timber

@Composable
fun AutoScrollTrackingList(
    modifier: Modifier,
    state: LazyListState = rememberLazyListState(),
    scrollDirectionState: MutableState<ScrollDirectionState> = mutableStateOf(
        ScrollDirectionState(
            isScrollingUp = false,
            isScrolling = false
        )
    ),
    index: Int,
    onIndexChanged: (Int) -> Unit = {},
    content: LazyListScope.() -> Unit
) {

    // Keyed on state, so collection restarts only for a new list state. snapshotFlow emits the
    // current index first, then only on real changes.
    LaunchedEffect(state) {
        snapshotFlow { state.firstVisibleItemIndex }.collect {
            Timber.i("tracking list, first visible index: $it")
            onIndexChanged(it)
        }
    }

    LaunchedEffect(state) {
        snapshotFlow { state.firstVisibleItemScrollOffset }.collect {
            Timber.i("tracking list, first visible offset: $it")
        }
    }

    // Runs again whenever index changes. scrollToItem jumps there without animation.
    LaunchedEffect(index) {
        state.scrollToItem(index)
    }

    // Remembered without keys, so this object keeps the scrollDirectionState from the first
    // composition.
    val connection = remember {
        object : NestedScrollConnection {
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                Timber.d("tracking list, post scroll y: ${consumed.y}")

                // Example: consumed.y of -3 gives isScrollingUp true and isScrolling true, while
                // 0.5 gives false for both.
                val state = ScrollDirectionState(consumed.y < 0, abs(consumed.y) > 1F)
                scrollDirectionState.value = state

                // Returning all of available claims the leftover as consumed here, so ancestors
                // receive none of it.
                return available
            }
        }
    }

    LazyColumn(
        modifier = modifier.nestedScroll(connection),
        state = state,
        content = content
    )
}
