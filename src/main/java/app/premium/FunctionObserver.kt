/*
 * Lifecycle Observer that passes each changed value, null included, to the wrapped function.
 */
package app.premium

import androidx.lifecycle.Observer

class FunctionObserver(val function: Function1<Any?, kotlin.Unit>) : Observer<Any?> {

  override fun onChanged(it: Any?) {
    function(it)
  }
}
