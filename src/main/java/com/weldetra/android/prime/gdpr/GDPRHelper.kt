/*
 * A contract for reading three policy links, which may be null, and pushing a consent flag.
 */
package com.weldetra.android.prime.gdpr

interface GDPRHelper {

    fun policyLinks(): Triple<String, String, String>?

    fun updateConsent(isConsented: Boolean): Unit?
}
