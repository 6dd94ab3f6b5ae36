/*
 * Continuation that records the resumed result and calls model.checkLoggedEnough again with
 * itself; the suppression lets it extend ContinuationImpl, which is internal to the standard
 * library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.weldetra.android.baby.ui.newpatternchart

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CheckLoggedEnoughContinuation(
  private val model: NewPatternChartViewModel,
  continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
  var result: Any? = null
  var label: Int = 0
  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Sets the top bit of label and keeps its lower bits before re-entering checkLoggedEnough.
    this.label = label or Int.MIN_VALUE
    return model.checkLoggedEnough(0L, this)
  }
}
