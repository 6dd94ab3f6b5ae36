/*
 * Adapts a one-argument Kotlin function to an RxJava Action1, discarding its result.
 */
package app.livedata

import rx.functions.Action1

class FunctionAction(private val function: Function1<Any?, Any?>) : Action1<Any?> {

    override fun call(`object`: Any?) {
        this.function.invoke(`object`)
    }
}
