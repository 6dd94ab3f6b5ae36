/*
 * LiveData Observer that passes each new value to the wrapped function; every kind value behaves
 * the same.
 */
package app.livedata

import androidx.lifecycle.Observer

class FunctionObserver(private val function: Function1<Any?, Any?>, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (this.kind) {
            0 -> this.function.invoke(value)
            1 -> this.function.invoke(value)
            else -> this.function.invoke(value)
        }
    }
}
