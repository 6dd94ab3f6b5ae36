package app.billing

import rx.Single
import rx.functions.Func1

class FunctionAdapter<T1, R>(
    val function: (T1) -> R,
    val mode: Int
) :
    Func1<T1, R> {

    /**
     * Mode 0 requires a Map result and any other mode a Single. Anything else throws
     * ClassCastException.
     */
    override fun call(p1: T1): R {
        return when (mode) {
            0 -> function(p1) as Map<*, *>
            else -> function(p1) as Single<*>
        } as R
    }

    // Action-style call: runs the function and drops its result.
    operator fun invoke(p1: T1) {
        function(p1)
    }

}
