package com.weldetra.android.baby.di;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.prime.user.UserInfo;

/**
 * The signed-in baby account as community code sees it; each getter reads the stored user anew.
 */
class BabyUserInfo implements UserInfo {
  public final UserPref userPref;

  public final BabyAccountManager accountManager;

  BabyUserInfo(UserPref userPref, BabyAccountManager accountManager) {
    this.userPref = userPref;
    this.accountManager = accountManager;
  }

  @Override
  public final String getUserId() {
    return String.valueOf(userPref.getUserId(0));
  }

  /**
   * The baby account stores no uuid.
   */
  @Override
  public final String getUuid() {
    return null;
  }

  @Override
  public final String getToken() {
    return accountManager.getAuthToken();
  }

  @Override
  public final String getDisplayName() {
    return (userPref.getFirstName("") + " " + userPref.getLastName("")).trim();
  }
}
