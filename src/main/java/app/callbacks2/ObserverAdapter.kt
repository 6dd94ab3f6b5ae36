/*
 * Adapts a Kotlin function to a LiveData Observer. Every branch, else included, passes the new
 * value straight to callback, so caseIndex does not change behavior.
 */
package app.callbacks2

import androidx.lifecycle.Observer

class ObserverAdapter(private val callback: (Any?) -> Unit, private val caseIndex: Int) : Observer <Any?> {
    override fun onChanged(value: Any?) {
        when(caseIndex) {
            0, 1, 2 ->  {
                callback(value)
            }
            3 ->  {
                callback(value)
            }
            4 ->  {
                callback(value)
            }
            5 ->  {
                callback(value)
            }
            else ->  {
                callback(value)
            }
        }
    }
}
