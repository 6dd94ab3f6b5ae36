/*
 * Empty BuildInfo implementation whose behaviour all comes from the interface.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.prime.community.di.BuildInfo;

class BabyCommunityBuildInfo implements BuildInfo {
  BabyCommunityBuildInfo() {
  }
}
