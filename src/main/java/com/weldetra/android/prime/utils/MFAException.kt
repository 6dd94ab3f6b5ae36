/*
 * Carries a request code, phone and country code on an exception, and compares instances by those
 * three values rather than by identity.
 */
package com.weldetra.android.prime.utils

/**
 * Exception thrown when multifactor authentication is required
 * by the server side
 */
class MFAException(val requestCode: Int, val phone: String, val countryCode: String) :
  Exception() {

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is MFAException) {
      return false
    }
    return phone == other.phone && countryCode == other.countryCode && requestCode == other.requestCode
  }

  /**
   * Folds phone, then country code, then request code with a multiplier of 31, using the same
   * three fields as equals, so equal instances hash alike.
   */
  override fun hashCode(): Int = (phone.hashCode() * 31 + countryCode.hashCode()) * 31 + requestCode

  override fun toString(): String =
    "MFAException(phone=$phone, countryCode=$countryCode, requestCode=$requestCode)"
}
