package com.weldetra.android.baby.util

/**
 * The app's string concatenation helper that the minifier had placed in an androidx package. A null
 * part is written as "null".
 */
object StringConcat {
  @JvmStatic
  fun concat(first: String?, second: Any?): String = "$first$second"
}
