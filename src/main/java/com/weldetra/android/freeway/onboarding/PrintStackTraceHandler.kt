/*
 * A coroutine exception handler that only prints the stack trace of each uncaught exception. It
 * works only when given CoroutineExceptionHandler's key, which the view model passes in.
 */
package com.weldetra.android.freeway.onboarding

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * print stack trace coroutine call stack
 */
class PrintStackTraceHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(
  key
), CoroutineExceptionHandler {
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    exception.printStackTrace()
  }
}
