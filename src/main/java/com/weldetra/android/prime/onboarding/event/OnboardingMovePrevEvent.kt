/*
 * Declares an empty class with no fields, so each instance carries no data beyond its type.
 */
package com.weldetra.android.prime.onboarding.event

class OnboardingMovePrevEvent
