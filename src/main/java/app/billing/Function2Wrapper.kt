/*
 * Adapts a Kotlin two-argument function to an Rx Func2 by calling it and casting the result to a
 * List.
 */
package app.billing

import rx.functions.Func2

class Function2Wrapper(val myFunction: Function2<Any?, Any?, Any?>, val mode: Int) : Func2<Any?, Any?, List<*>> {

  override fun call(acc: Any?, data: Any?): List<*> {
    return when (mode) {
      0 -> myFunction.invoke(acc, data) as List<*>
      else -> myFunction.invoke(acc, data) as List<*>
    }
  }
}
