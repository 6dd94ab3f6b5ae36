package com.weldetra.android.baby.util;

import android.util.Patterns;

public class EmailAddressUtil {

  /**
   * Check if given email address is valid
   * @param email email address
   * @return true if given address is a valid email address
   */
  public static boolean isValidEmail(final String email) {
    // Null returns false instead of reaching the matcher.
    if (email == null) return false;
    // The whole string must match, not just a part of it.
    return Patterns.EMAIL_ADDRESS.matcher(email).matches();
  }
}
