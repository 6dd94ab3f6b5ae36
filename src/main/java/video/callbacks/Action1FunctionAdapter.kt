package video.callbacks

import rx.functions.Action1

// Every kind forwards the value to the function unchanged.
class Action1FunctionAdapter<T>(private val function: (T) -> Unit, val kind: Int) : Action1<T> {
    /**
     * Exceptions thrown by function propagate out of call unchanged.
     */
    override fun call(t: T) {
        function(t)
    }
}
