/*
 * Handles uncaught coroutine exceptions by logging them with Timber. It is keyed as a
 * CoroutineExceptionHandler, so it can be added to a coroutine context.
 */
package com.weldetra.android.baby.popup

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

class FreetrialDialogFragmentSpecialCoroutineExceptionHandler1 :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception)
    }
}
