/*
 * Wraps a Kotlin function as an RxJava Action1, so call passes its argument straight to the
 * function.
 */
package app.service.timer

import rx.functions.Action1

class IndexedFunctionAction(val function: (t: Any?) -> Unit, val kind: Int) : Action1<Any?> {
  override fun call(t: Any?) {
    function.invoke(t)
  }
}
