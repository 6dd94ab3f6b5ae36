package com.weldetra.android.prime.community.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

public class GuestChecker {

  /**
   * Returns true for any user info, handler and context passed in.
   */
  public static boolean isGuest(@NonNull UserInfo userInfo, AccountMissingHandler accountMissingHandler, Context context) {
    return true;
  }

  /** True when a user is signed in (has a token); a guest gets false. */
  public static boolean ensureLoggedIn(UserInfo userInfo, AccountMissingHandler accountMissingHandler,
      Context context) {
    return userInfo != null && !android.text.TextUtils.isEmpty(userInfo.getToken());
  }
}
