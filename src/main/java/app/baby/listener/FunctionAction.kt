package app.baby.listener

import rx.functions.Action1

/**
 * Adapts a one-argument Kotlin function to an RxJava Action1 callback.
 */
class FunctionAction(val function: Function1<Any?, *>, val id: Int) : Action1<Any?> {

    override fun call(value: Any?) {
        // Every id forwards the emitted value to the wrapped function.
        function.invoke(value)
    }
}
