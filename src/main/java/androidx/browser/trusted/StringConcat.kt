package androidx.browser.trusted

/**
 * Not an androidx class: the app's string concatenation helper that the minifier placed in this
 * package. A null part is written as "null".
 */
object StringConcat {
  @JvmStatic
  fun concat(first: String?, second: Any?): String = "$first$second"
}
