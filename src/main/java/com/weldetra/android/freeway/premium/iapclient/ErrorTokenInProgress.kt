package com.weldetra.android.freeway.premium.iapclient

/** A purchase token whose acknowledge or consume call is still waiting for the store's answer. */
class ErrorTokenInProgress(val token: String) : Exception("token in progress: $token")
