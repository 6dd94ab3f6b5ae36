/*
 * A coroutine exception handler that deals with uncaught coroutine failures only by printing their
 * stack trace. The caller supplies its context key.
 */
package com.weldetra.android.prime.onboarding

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LandingViewModelExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}
