package com.weldetra.android.network

import okhttp3.ResponseBody

/**
 * The server's JSON envelope as GlowCompatJsonAdapter reads it: rc is 0 on success, msg says why
 * otherwise; the payload comes as data, or dict, or a list.
 */
data class GlowCompatJson<T>(
  val rc: Int?,
  val msg: String?,
  val data: T?,
  val dict: T?,
  val list: List<T>?,
)

/** The whole envelope of a successful response, or null for any failure. */
fun <S : Any> NetworkResponse<GlowCompatJson<S>, ResponseBody>.toData(): GlowCompatJson<S>? =
  if (this is NetworkResponse.Success) body else null

/** The data of a successful response, or null for any failure or a response without data. */
fun <S : Any> NetworkResponse<GlowCompatJson<S>, ResponseBody>.bodyOrNull(): S? =
  if (this is NetworkResponse.Success) body.data else null

/** unwrapData called with the response as its argument; null gives null. */
fun <S : Any> unwrapData(response: NetworkResponse<GlowCompatJson<S>, ResponseBody>?): S? =
  response?.unwrapData()
