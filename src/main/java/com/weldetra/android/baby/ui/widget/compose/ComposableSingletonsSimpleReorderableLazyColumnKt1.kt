/*
 * Holds one shared composable lambda that draws the rounded drag-handle icon, with "Reorder" as
 * its accessibility content description.
 */
package com.weldetra.android.baby.ui.widget.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DragHandle
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSimpleReorderableLazyColumnKt1 {
  val INSTANCE: @Composable () -> Unit = {
    Icon(imageVector = Icons.Rounded.DragHandle, contentDescription = "Reorder")
  }
}
