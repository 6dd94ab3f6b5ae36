/*
 * Each reorderable entry exposes its display text and an integer id.
 */
package com.weldetra.android.baby.ui.widget.compose

interface ReorderableItem {
  val text: String

  val id: Int
}
