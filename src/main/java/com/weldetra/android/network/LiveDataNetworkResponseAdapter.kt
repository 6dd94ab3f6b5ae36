/*
 * Wraps a Retrofit call in a LiveData that sends the request the first time it gains an active
 * observer. It then posts one NetworkResponse built from the reply or the failure. The call runs
 * at most once, and later observers receive the value already posted.
 */
package com.weldetra.android.network

import androidx.lifecycle.LiveData
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import timber.log.Timber

internal class LiveDataNetworkResponseAdapter<S : Any, E>(
  private val successType: Type,
  private val errorBodyConverter: Converter<ResponseBody, E>
) : CallAdapter<S, LiveData<NetworkResponse<S, E>>> {

  override fun responseType() = successType

  override fun adapt(call: Call<S>): LiveData<NetworkResponse<S, E>> {
    return object : LiveData<NetworkResponse<S, E>>() {
      private val started = AtomicBoolean(false)
      override fun onActive() {
        super.onActive()
        // compareAndSet ensures the enqueue happens only once, even when the LiveData goes
        // inactive and then active again.
        if (started.compareAndSet(false, true)) {
          call.enqueue(object : Callback<S> {
            override fun onResponse(
              call: Call<S>,
              response: Response<S>
            ) {
              // postValue can be called from any thread, so it does not depend on which thread the
              // callback runs on.
              postValue(response.fromResponse<S, E>(successType, errorBodyConverter))
            }

            override fun onFailure(call: Call<S>, e: Throwable) {
              postValue(e.fromThrowable(successType, errorBodyConverter))
              Timber.e(e)
            }
          })
        }
      }
    }
  }
}
