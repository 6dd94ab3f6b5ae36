/*
 * Unchecked exception carrying an optional MFA error code and message.
 */
package com.weldetra.android.prime.mfa.rest

class MFAException(val errorCode: String? = null, val errorMessage: String? = null) : RuntimeException()
