package androidx.browser.trusted

/**
 * Not an androidx class: the app's string concatenation helper that the minifier placed under this
 * name. A null part is written as "null".
 */
object h {
  @JvmStatic
  fun a(first: String?, second: Any?): String = "$first$second"
}
