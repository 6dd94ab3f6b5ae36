/*
 * Maps the outcome of a Retrofit call, either a thrown error or a finished Response, onto one
 * NetworkResponse case. fromThrowable sorts errors by their type. For an HttpException that still
 * carries its Response, it hands off to fromResponse, so HTTP failures from both paths are sorted
 * the same way. fromResponse splits on isSuccessful: a failure goes through the error converter,
 * and a success needs a non-null body unless the expected type is Unit.
 */
package com.weldetra.android.network

import java.io.IOException
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response

fun <S : Any, E> Throwable.fromThrowable(
  successType: Type,
  errorConverter: Converter<ResponseBody, E>
): NetworkResponse<S, E> {
  // An IOException becomes NetworkError. Throwables of any type not listed fall through to
  // UnknownError with no response attached.
  return when (this) {
    is IOException -> NetworkResponse.NetworkError(this)
    is HttpException -> {
      @Suppress("UNCHECKED_CAST")
      val responseFromException = this.response() as Response<S>?
      if (responseFromException == null) {
        NetworkResponse.ServerError(null, null)
      } else {
        responseFromException.fromResponse(successType, errorConverter)
      }
    }
    is GlowCompatJsonDataException -> NetworkResponse.GlowServerError(this.resp, this)
    is GlowCompatJsonRcNot0 -> NetworkResponse.GlowServerError(this.resp, this)
    else -> {
      // We don't know what this is
      NetworkResponse.UnknownError(null, this)
    }
  }
}

fun <S : Any, E> Response<S>.fromResponse(
  successType: Type,
  errorConverter: Converter<ResponseBody, E>
): NetworkResponse<S, E> {
  return if (!this.isSuccessful) {
    val errorBody = this.errorBody()
    if (errorBody == null) {
      NetworkResponse.ServerError(null, this)
    } else {
      try {
        val error = errorConverter.convert(errorBody)
        NetworkResponse.ServerError(error, this)
      } catch (ex: Throwable) {
        NetworkResponse.UnknownError(this, ex)
      }
    }
  } else {
    val body: S? = this.body()
    // A 2xx reply with a null body is a Success only when successType is Unit. For any other type
    // it is reported as a ServerError with no error payload.
    when {
      body != null -> NetworkResponse.Success(body, this)
      // The way we handle Unit valued Observables, without the body the response is null
      @Suppress("UNCHECKED_CAST")
      successType == Unit::class.java -> NetworkResponse.Success(Unit as S, this)
      else -> NetworkResponse.ServerError(null, this)
    }
  }
}
