package androidx.compose.material

/**
 * Not a Compose class: the app's own string helper that the minifier placed under this name,
 * written from its callers.
 */
object a_2 {
  /** Appends [text] and [value] to [builder] and returns the whole text. */
  @JvmStatic
  fun p(builder: StringBuilder, text: String, value: Any?): String =
    builder.append(text).append(value).toString()
}
