package com.weldetra.android.baby.di;

import com.weldetra.android.prime.user.AccountMissingHandler;

class CommunityModule$3 implements AccountMissingHandler {
  CommunityModule$3() {
  }
}
