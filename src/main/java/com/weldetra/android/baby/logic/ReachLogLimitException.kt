/*
 * An exception that carries the log limit that was reached.
 */
package com.weldetra.android.baby.logic

class ReachLogLimitException(val logLimit: Long) : Exception()
