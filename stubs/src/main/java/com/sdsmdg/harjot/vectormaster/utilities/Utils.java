// Stand-in for VectorMaster's Utils. e(a, b) is the name the callers use for comparing two names.
package com.sdsmdg.harjot.vectormaster.utilities;

import java.util.Objects;

public class Utils {
  public static boolean e(String a, String b) {
    return Objects.equals(a, b);
  }
}
