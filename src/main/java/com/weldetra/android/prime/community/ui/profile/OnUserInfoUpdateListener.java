package com.weldetra.android.prime.community.ui.profile;

import com.weldetra.android.prime.community.bean.Author;

/** Told when the member saved their community profile, so the app's own copy can follow. */
public interface OnUserInfoUpdateListener {
  void onUserInfoUpdated(Author author);
}
