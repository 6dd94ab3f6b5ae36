package util;

/** String concatenation helper the callers use for log and query text: prefix followed by the number. */
public final class ComposeNodeHelper {
  public static String concat(String prefix, long value) {
    return prefix + value;
  }
}
