/*
 * A click handler object whose invocation has no effect.
 */
package com.weldetra.android.baby.ui.feedinganalysis

object FeedingTableLineNoOp : () -> Unit {
  override fun invoke() {
  }
}
