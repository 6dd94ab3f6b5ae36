/*
 * Coroutine exception handler that only prints each uncaught exception's stack trace, so failed
 * coroutines are reported but not rethrown.
 */
package com.weldetra.android.baby.ui.newpatternchart

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class PrintingExceptionHandler: AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}
