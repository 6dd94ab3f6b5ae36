package com.weldetra.android.network

import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter

/**
 * A Retrofit adapter that converts the Call into a call of [NetworkResponse].
 * @param S Success body type to be deserialized
 * @param E Error body type to be deserialized
 */
internal class NetworkResponseAdapter<S : Any, E>(
  private val successType: Type,
  private val errorBodyConverter: Converter<ResponseBody, E>
) : CallAdapter<S, Call<NetworkResponse<S, E>>> {

  /**
   * This is the success type, not NetworkResponse, so Retrofit's converter parses the body as S.
   */
  override fun responseType() = successType

  override fun adapt(call: Call<S>): Call<NetworkResponse<S, E>> {
    // The call passes through unstarted; the error converter and success type travel with it.
    return NetworkResponseCall(call, errorBodyConverter, successType)
  }
}
