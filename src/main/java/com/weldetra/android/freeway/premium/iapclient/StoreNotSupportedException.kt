/*
 * Exception whose optional message is passed to the base Exception.
 */
package com.weldetra.android.freeway.premium.iapclient

class StoreNotSupportedException(message: String?) : Exception(message)
