package com.weldetra.android.baby.ui.widget.compose

/**
 * Kinds of haptic feedback while reordering: when a drag starts and when an item moves.
 */
enum class ReorderHapticFeedbackType {
  START,
  MOVE
}
