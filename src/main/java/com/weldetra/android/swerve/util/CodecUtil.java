/*
 * Rotates a string's characters cyclically, and has a main method that checks that rotating by i
 * and then by -i gives back the original.
 */
package com.weldetra.android.swerve.util;

public class CodecUtil {

  /**
   * A positive offset moves the tail to the front: rotate(2, "abcde") gives "deabc". Zero or
   * negative moves the head to the back: rotate(-2, "abcde") gives "cdeab". An empty string throws
   * from the modulo by zero.
   */
  public static String rotate(int offset, String str) {
    if (offset > 0) {
      offset = offset % str.length();
      return str.substring(str.length() - offset, str.length()) +
          str.substring(0, str.length() - offset);
    } else {
      int realOffset = Math.abs(offset) % str.length();
      return str.substring(realOffset, str.length()) +
          str.substring(0, realOffset);
    }
  }

  /**
   * Runs the round trip for offsets -132 through 131 and throws on the first mismatch.
   */
  public static void main(String[] args) throws Exception {
    for (int i = -132; i < 132; i++) {
      String str = "asldf!()*#&%%ioueqruwywjsv1243`cxzv/. asd[]-";
      if (!str.equals(rotate(-i, rotate(i, str)))) {
        throw new Exception("assert error for str:" + str + " i:" + i);
      }
    }
  }
}
