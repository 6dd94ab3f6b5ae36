/*
 * Turns a Retrofit call into a Deferred that is completed once with a NetworkResponse built from
 * either the HTTP response or the transport failure. The request is enqueued inside adapt, so it
 * is sent as soon as the adapter wraps the call, before anyone awaits.
 */
package com.weldetra.android.network

import java.lang.reflect.Type
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import timber.log.Timber

internal class DeferredNetworkResponseAdapter<S : Any, E>(
  private val successType: Type,
  private val errorBodyConverter: Converter<ResponseBody, E>
) : CallAdapter<S, Deferred<NetworkResponse<S, E>>> {

  override fun responseType() = successType

  override fun adapt(call: Call<S>): Deferred<NetworkResponse<S, E>> {
    return CompletableDeferred<NetworkResponse<S, E>>().also { deferred ->
      // Cancel the request once the deferred is cancelled
      deferred.invokeOnCompletion {
        // invokeOnCompletion also fires after normal completion, so this check keeps an already
        // finished call from being cancelled.
        if (deferred.isCancelled) {
          call.cancel()
        }
      }
      call.enqueue(object : Callback<S> {
        override fun onResponse(
          call: Call<S>,
          response: Response<S>
        ) {
          deferred.complete(response.fromResponse(successType, errorBodyConverter))
        }

        override fun onFailure(call: Call<S>, e: Throwable) {
          // Failures complete the deferred with a value rather than exceptionally, so await
          // returns a response instead of throwing.
          deferred.complete(e.fromThrowable(successType, errorBodyConverter))
          Timber.e(e)
        }
      })
    }
  }
}
