package callbacks

import androidx.lifecycle.Observer

/**
 * callback must accept null, since onChanged may pass it.
 */
class FunctionObserver<T>(
  val callback: (T?) -> Unit,
  val type: Int
) : Observer<T> {

  override fun onChanged(t: T) {
    // Every observer type forwards the value unchanged.
    callback(t)
  }
}
