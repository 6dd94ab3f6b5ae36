/*
 * Supplies a GeneralCallAdapter for Retrofit service methods whose return type is a parameterized
 * Call. It returns null for every other return type, so Retrofit moves on to its next factory.
 */
package com.weldetra.android.trion.rx

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import timber.log.Timber

open class GeneralCallAdapterFactory : CallAdapter.Factory() {
  override fun get(
    returnType: Type,
    annotations: Array<out Annotation>,
    retrofit: Retrofit): CallAdapter<*, *>? {
    // A raw type with no type argument has no body type to extract.
    if (returnType !is ParameterizedType) {
      return null
    }
    Timber.d("returnType $returnType")
    // For a return type of Call<User>, index 0 gives User, which the adapter reports as the
    // response body type.
    val containerType = getParameterUpperBound(0, returnType)
    Timber.d("containerType $containerType")
    val rawType = getRawType(returnType)
    Timber.d("rawType $rawType")

    if (rawType === Call::class.java) {
      Timber.d("rawType is Call")
      return GeneralCallAdapter<Any>(containerType)
    }
    return null
  }
}
