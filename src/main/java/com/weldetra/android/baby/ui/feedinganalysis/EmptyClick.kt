/*
 * A reusable click handler object that does nothing when invoked.
 */
package com.weldetra.android.baby.ui.feedinganalysis

object EmptyClick : () -> Unit {
  override fun invoke() {
  }
}
