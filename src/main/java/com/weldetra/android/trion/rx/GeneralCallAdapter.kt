/*
 * Adapts a Retrofit Call by passing it to GeneralCall, and reports successType as the body type
 * Retrofit converts responses into.
 */
package com.weldetra.android.trion.rx

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class GeneralCallAdapter<S>(val successType: Type) : CallAdapter<S, Any> {
  override fun adapt(call: Call<S>) = GeneralCall(call)

  override fun responseType(): Type = successType
}
