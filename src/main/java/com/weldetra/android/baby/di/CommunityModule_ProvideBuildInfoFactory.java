package com.weldetra.android.baby.di;

import com.weldetra.android.prime.community.di.BuildInfo;

import dagger.internal.Factory;

public final class CommunityModule_ProvideBuildInfoFactory implements Factory<BuildInfo> {
  public final CommunityModule module;

  public CommunityModule_ProvideBuildInfoFactory(CommunityModule module) {
    this.module = module;
  }

  /**
   * Static form used by get(); each call returns a new BabyCommunityBuildInfo, with no caching.
   */
  public static BuildInfo provideBuildInfo(CommunityModule module) {
    return new BabyCommunityBuildInfo();
  }

  @Override
  public final BuildInfo get() {
    return provideBuildInfo(module);
  }
}
