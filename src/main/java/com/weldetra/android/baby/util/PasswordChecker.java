/*
 * Accepts a password only when it is non-null and at least six characters long.
 */
package com.weldetra.android.baby.util;

public class PasswordChecker {

  public static boolean isValidPassword(String password) {

    return password != null && password.length() >= 6;
  }
}
