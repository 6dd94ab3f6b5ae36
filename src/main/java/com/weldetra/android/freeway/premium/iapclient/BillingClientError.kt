/*
 * Exception subclass for billing client errors, built from a message string.
 */
package com.weldetra.android.freeway.premium.iapclient

class BillingClientError(msg: String) : Exception()
