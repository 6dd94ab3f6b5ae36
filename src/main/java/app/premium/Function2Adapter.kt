/*
 * Adapts a two-argument Kotlin function to an Rx Func2, casting its result to a nullable List for
 * kinds 0 and 1 and to a nullable Map otherwise.
 */
package app.premium

import rx.functions.Func2

class Function2Adapter(val function: (Any?, Any?) -> Any?,
                                                      val kind: Int) : Func2<Any?, Any?, Any?> {

  override fun call(
      first: Any?,
      second: Any?
  ): Any? {
    return when (kind) {
      0 -> function(first, second) as List<*>?
      1 -> function(first, second) as List<*>?
      else -> function(first, second) as Map<*, *>?
    }
  }
}
