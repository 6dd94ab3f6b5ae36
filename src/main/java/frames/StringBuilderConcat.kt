package frames

/**
 * The app's own string helper that the minifier had placed in a Compose package, written from its
 * callers.
 */
object StringBuilderConcat {
  /** Appends [text] and [value] to [builder] and returns the whole text. */
  @JvmStatic
  fun appendAndBuild(builder: StringBuilder, text: String, value: Any?): String =
    builder.append(text).append(value).toString()
}
