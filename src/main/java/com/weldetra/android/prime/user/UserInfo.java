package com.weldetra.android.prime.user;

/** The signed-in user as the community, chat and sticker parts see it. */
public interface UserInfo {
  String getUserId();

  String getUuid();

  String getToken();

  String getDisplayName();
}
