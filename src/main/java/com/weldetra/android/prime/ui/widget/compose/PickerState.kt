/*
 * Holds a picker's observable state as Compose MutableState fields: both indexes start at
 * defaultIndex, the item starts as the given string, and visibility starts as true. The getters
 * return the current values.
 */
package com.weldetra.android.prime.ui.widget.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class PickerState(defaultItem: String) {
  @JvmField
  val previousIndex = mutableStateOf(defaultIndex)
  @JvmField
  val selectedIndex = mutableStateOf(defaultIndex)
  @JvmField
  val selectedItem: MutableState<String> = mutableStateOf(defaultItem)
  @JvmField
  val visible = mutableStateOf(true)

  fun isVisible() = visible.value
  fun getSelectedIndex() = selectedIndex.value
  fun getSelectedItem() = selectedItem.value
}
