/*
 * A LiveData that fills itself from a suspending loader, either lazily with an optional expiry
 * (getResult) or unconditionally (refresh), and reports each new value to onResult.
 */
package com.weldetra.android.baby.data

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RequestLiveData<T>(
  var loader: suspend () -> T,
  private val timeoutMillis: Long = -1,
  private val onResult: ((T) -> kotlin.Unit)? = null
) : MutableLiveData<T>() {

  private var lastRefreshTime = 0L

  suspend fun getResult(): T = withContext(Dispatchers.Main) {
    val now = System.currentTimeMillis()
    val oldValue = value
    // With the default -1 a cached value never expires. With 5000 and a last refresh at 10000, a
    // call at 15001 loads again.
    if (oldValue == null ||
      (timeoutMillis != -1L && now - lastRefreshTime > timeoutMillis)
    ) {
      val newValue = loader()
      // Stores the time taken before the load started.
      lastRefreshTime = now
      value = newValue
      onResult?.invoke(newValue)
      newValue
    } else {
      oldValue
    }
  }

  suspend fun refresh() = withContext(Dispatchers.Main) {
    val now = System.currentTimeMillis()
    val newValue = loader()
    lastRefreshTime = now
    value = newValue
    onResult?.invoke(newValue)
  }

  companion object
}
