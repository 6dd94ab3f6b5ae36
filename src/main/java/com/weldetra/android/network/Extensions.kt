package com.weldetra.android.network

import okhttp3.ResponseBody

/**
 * Gives data, or dict if data is null. Any non-success response gives null, so the failure's kind
 * is lost.
 */
fun <S : Any> NetworkResponse<GlowCompatJson<S>, ResponseBody>.unwrapData(): S? =
    if (this is NetworkResponse.Success) body.let { it.data ?: it.dict } else null
