/*
 * Trims a string and shortens it with a trailing ellipsis, cutting back to the last space when
 * there is one.
 */
package net.sydalor.sdk.ntvutils;

public class StringUtil {
  /**
   * Truncate a string to the closest word boundary.
   *
   * @return truncated string
   */
  public static String truncate(int maxLength, String string) {
    String trimmed = string.trim();
    if (trimmed.length() <= maxLength) {
      return trimmed;
    } else if (maxLength <= 3) {
      return "";
    } else {
      // For example, max 10 and "hello big world" keeps "hello b", cuts at the space at index 5
      // and returns "hello...".
      String substring = trimmed.substring(0, maxLength - 3);
      int lastSpaceIndex = substring.lastIndexOf(' ');
      if (lastSpaceIndex > 0) {
        substring = substring.substring(0, lastSpaceIndex);
      }
      return substring + "...";
    }
  }
}
