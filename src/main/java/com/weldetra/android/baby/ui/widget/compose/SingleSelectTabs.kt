/*
 * Renders a horizontally scrolling row of caller-drawn tabs, marks the one equal to selectedTab as
 * selected, and scrolls the row whenever the selection changes.
 */
package com.weldetra.android.baby.ui.widget.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun <T> SingleSelectTabs(
  modifier: Modifier = Modifier,
  tabs: List<T>,
  tabView: @Composable (T, Boolean, () -> Unit) -> Unit,
  selectedTab: T,
  onTabSelected: (T) -> Unit,
  offset: Int = 2,
  spacing: Dp = 7.dp
) {
  val lazyListState = rememberLazyListState()
  // Reruns only when selectedTab changes; a value missing from tabs leaves the scroll position
  // untouched.
  LaunchedEffect(selectedTab) {
    if (tabs.contains(selectedTab)) {
      // Scroll so that up to `offset` tabs stay visible before the selected one
      val index = tabs.indexOf(selectedTab) - offset
      // With offset 2, selected index 5 scrolls to item 3; selected index 1 gives -1, clamped to
      // 0.
      lazyListState.scrollToItem(if (index > 0) index else 0)
    }
  }
  LazyRow(
    state = lazyListState,
    modifier = modifier.fillMaxWidth().wrapContentHeight()
  ) {
    items(tabs.size) { index ->
      Spacer(modifier = Modifier.width(spacing))
      val tab = tabs[index]
      // Selection is decided by equality, so duplicate equal tabs all appear selected, while
      // indexOf scrolls only to the first.
      tabView(tab, tab == selectedTab) {
        onTabSelected(tab)
      }
    }
  }
}
