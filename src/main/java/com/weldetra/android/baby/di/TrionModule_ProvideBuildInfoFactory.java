/*
 * Supplies a BuildInfo by calling TrionModule.createBuildInfo on each get call. The
 * Preconditions.checkNotNull check never fails with the module shown, which always returns a new
 * object.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.trion.di.BuildInfo;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class TrionModule_ProvideBuildInfoFactory implements Factory {
  public final TrionModule module;

  public TrionModule_ProvideBuildInfoFactory(TrionModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    BuildInfo info = module.createBuildInfo();
    Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable @Provides method");
    return info;
  }
}
