/*
 * Wraps a Retrofit Call so that both enqueue and execute end in a successful Retrofit Response
 * whose body is a NetworkResponse. A received HTTP response goes through fromResponse, and a
 * thrown or reported failure goes through fromThrowable; each is given the success type and the
 * error converter. Cancel, state, request and timeout are passed straight to the wrapped call.
 */
package com.weldetra.android.network

import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

/**
 * The call NetworkResponseAdapter hands out: it runs the wrapped call and always answers with a
 * [NetworkResponse], turning HTTP and I/O failures into its error cases instead of failing.
 */
internal class NetworkResponseCall<S : Any, E>(
  private val delegate: Call<S>,
  private val errorConverter: Converter<ResponseBody, E>,
  private val successType: Type
) : Call<NetworkResponse<S, E>> {

  override fun enqueue(callback: Callback<NetworkResponse<S, E>>) {
    delegate.enqueue(object : Callback<S> {
      override fun onResponse(call: Call<S>, response: Response<S>) {
        // This wrapper never calls the caller's onFailure: a failure arrives through onResponse as
        // an error NetworkResponse.
        callback.onResponse(this@NetworkResponseCall,
          Response.success(response.fromResponse<S, E>(successType, errorConverter)))
      }

      override fun onFailure(call: Call<S>, t: Throwable) {
        callback.onResponse(this@NetworkResponseCall,
          Response.success(t.fromThrowable<S, E>(successType, errorConverter)))
      }
    })
  }

  override fun execute(): Response<NetworkResponse<S, E>> {
    val result = try {
      delegate.execute().fromResponse<S, E>(successType, errorConverter)
    } catch (t: Throwable) {
      t.fromThrowable<S, E>(successType, errorConverter)
    }
    return Response.success(result)
  }

  /**
   * The delegate is cloned so the copy can run again, since a Retrofit call runs at most once.
   */
  override fun clone() = NetworkResponseCall(delegate.clone(), errorConverter, successType)

  override fun isExecuted() = delegate.isExecuted

  override fun cancel() = delegate.cancel()

  override fun isCanceled() = delegate.isCanceled

  override fun request(): Request = delegate.request()

  override fun timeout(): Timeout = delegate.timeout()
}
