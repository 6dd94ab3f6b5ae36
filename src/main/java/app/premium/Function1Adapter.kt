/*
 * Wraps a Kotlin function as an Rx Func1 or Action1. The Func1 call casts the result by kind to
 * Single, Pair or Observable, while the Action1 call drops it.
 */
package app.premium

import rx.Observable
import rx.Single
import rx.functions.Action1
import rx.functions.Func1

class Function1Adapter(val function: (Any?) -> Any?, val kind: Int) : Func1<Any?, Any?>,
  Action1<Any?> {

  override fun call(value: Any?): Any? {
    return when (kind) {
      0 -> function(value) as Single<*>?
      1 -> function(value) as Pair<*, *>?
      else -> function(value) as Observable<*>?
    }
  }

  override fun call(value: Any?) {
    function(value)
  }
}
