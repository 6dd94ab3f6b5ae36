package com.weldetra.android.network

import okhttp3.ResponseBody

/**
 * Gives data, or dict if data is null. Any non-success response gives null, so the failure's kind
 * is lost.
 */
fun <S : Any> NetworkResponse<GlowCompatJson<S>, ResponseBody>.unwrapData(): S? =
    if (this is NetworkResponse.Success) body.let { it.data ?: it.dict } else null

/** The payload (data, or dict) of a successful response as T; null for any failure. */
@Suppress("UNCHECKED_CAST")
fun <T> NetworkResponse<*, *>?.dataOrNull(): T? {
    val body = (this as? NetworkResponse.Success<*, *>)?.body
    return (if (body is GlowCompatJson<*>) body.data ?: body.dict else body) as T?
}

/** Throws the failure of a response that did not succeed. */
fun checkResponse(response: NetworkResponse<*, *>?) {
    when (response) {
        is NetworkResponse.Success -> Unit
        is NetworkResponse.GlowServerError -> throw response.error
        is NetworkResponse.UnknownError -> throw response.error
        is NetworkResponse.NetworkError -> throw response.error
        else -> throw IllegalStateException("request failed: $response")
    }
}
