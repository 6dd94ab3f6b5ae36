/*
 * Open base class whose performHapticFeedback subclasses can override for a given
 * ReorderHapticFeedbackType.
 */
package com.weldetra.android.baby.ui.widget.compose

open class ReorderHapticFeedback {
  open fun performHapticFeedback(hapticFeedbackType: ReorderHapticFeedbackType) {
    throw NullPointerException()
  }
}
