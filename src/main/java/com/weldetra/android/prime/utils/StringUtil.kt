/*
 * Declares a singleton object that has no members.
 */
package com.weldetra.android.prime.utils

object StringUtil {}
