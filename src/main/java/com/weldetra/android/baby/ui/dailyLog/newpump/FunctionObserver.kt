/*
 * Wraps a lambda that takes a nullable value as a LiveData Observer whose equality and hash follow
 * the wrapped lambda, so two wrappers around one lambda compare equal.
 */
package com.weldetra.android.baby.ui.dailyLog.newpump

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T: Any>(
    private val function: (t: T?) -> Unit
) : Observer<T?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun onChanged(value: T?) {
        function.invoke(value)
    }
}
