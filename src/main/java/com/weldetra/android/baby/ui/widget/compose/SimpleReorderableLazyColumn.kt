/*
 * Lazy list whose rows are dragged to reorder a shared snapshot list in place. Three remembered
 * values track which row is dragged, how far it has moved since its last swap, and the measured
 * row height. Each drag step may move the item within data and rebase the offset, so the row stays
 * under the finger.
 */
package com.weldetra.android.baby.ui.widget.compose

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DragHandle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp

/**
 * Rows of [ReorderableItem] texts with a drag handle. A long press and drag moves a row; it swaps
 * with its neighbour each time it passes one row height, changing the order of [data].
 */
@Composable
fun <T : ReorderableItem> SimpleReorderableLazyColumn(data: SnapshotStateList<T>, modifier: Modifier = Modifier) {
  // -1 means no row is dragged, so graphicsLayer leaves every row untranslated.
  var draggedIndex by remember { mutableIntStateOf(-1) }
  var dragOffset by remember { mutableFloatStateOf(0f) }
  // Starts at 1 and onSizeChanged never sets it below 1, so the division in onDrag can't be by
  // zero.
  var rowHeight by remember { mutableIntStateOf(1) }
  LazyColumn(modifier = modifier) {
    itemsIndexed(data, key = { _, item -> item.id }) { index, item ->
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .onSizeChanged { rowHeight = maxOf(1, it.height) }
          .graphicsLayer { translationY = if (index == draggedIndex) dragOffset else 0f }
          .pointerInput(item.id) {
            // pointerInput is keyed only on item.id, so this block outlives reorders. For that
            // reason the start index is looked up from the item rather than taken from the
            // captured index.
            detectDragGesturesAfterLongPress(
              onDragStart = { draggedIndex = data.indexOf(item); dragOffset = 0f },
              onDragEnd = { draggedIndex = -1; dragOffset = 0f },
              onDragCancel = { draggedIndex = -1; dragOffset = 0f },
              onDrag = { change, amount ->
                change.consume()
                dragOffset += amount.y
                val target = draggedIndex + (dragOffset / rowHeight).toInt()
                if (target != draggedIndex && target in data.indices) {
                  // Example: rowHeight 100, draggedIndex 2, dragOffset 230 gives target 4; the
                  // item moves to 4 and the offset drops by 200 to 30. toInt truncates toward
                  // zero, so -230 gives target 0. A target outside data leaves the order as it is.
                  data.add(target, data.removeAt(draggedIndex))
                  dragOffset -= (target - draggedIndex) * rowHeight
                  draggedIndex = target
                }
              }
            )
          }
          .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(text = item.text, modifier = Modifier.weight(1f))
        Icon(imageVector = Icons.Rounded.DragHandle, contentDescription = "Reorder")
      }
    }
  }
}
