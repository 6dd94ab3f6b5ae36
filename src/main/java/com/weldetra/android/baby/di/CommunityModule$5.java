package com.weldetra.android.baby.di;

import com.weldetra.android.prime.community.di.BuildInfo;

class CommunityModule$5 implements BuildInfo {
  CommunityModule$5() {
  }
}
