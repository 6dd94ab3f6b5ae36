/*
 * Holds a picker's selected index and value as Compose state, written by CommonPicker.
 */
package com.weldetra.android.prime.ui.widget

import androidx.compose.runtime.mutableStateOf

class PickerState(defaultItem: String) {
  val selectedIndex = mutableStateOf(0)
  val selectedValue = mutableStateOf(defaultItem)

  fun getSelectedValue() = selectedValue.value
}
