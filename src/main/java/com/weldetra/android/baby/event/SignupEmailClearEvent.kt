/*
 * Data-free event; receivers act on its type alone.
 */
package com.weldetra.android.baby.event

class SignupEmailClearEvent
