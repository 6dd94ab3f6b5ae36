/*
 * An empty class that declares no fields or methods.
 */
package com.weldetra.android.prime.gdpr

class ExtraTermsChangeEvent
