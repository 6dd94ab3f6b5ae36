/*
 * Defines an IOException subtype whose constructor requires both a message and a cause.
 */
package com.weldetra.android.trion.rx

import android.annotation.SuppressLint
import java.io.IOException

@SuppressLint("NewApi")
class GeneralCallException(message: String, cause: Throwable) : IOException(message, cause)
