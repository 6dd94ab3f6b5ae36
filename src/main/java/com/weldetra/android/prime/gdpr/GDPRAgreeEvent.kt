package com.weldetra.android.prime.gdpr

/**
 * Posted when the privacy policy consent is already settled.
 */
class GDPRAgreeEvent
