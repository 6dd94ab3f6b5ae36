/*
 * An exception carrying a sign-up failure's numeric code; msg also becomes its message.
 */
package com.weldetra.android.prime.data

class SignUpExcption(val msg: String, val code: Int) : Exception(msg)
