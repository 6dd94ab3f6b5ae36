/*
 * Supplies BuildConfigInfo by calling SwerveModule.provideBuildConfigInfo on every get call. It
 * takes no providers, and a null result makes Preconditions.checkNotNull throw
 * NullPointerException.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.swerve.di.BuildConfigInfo;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SwerveModule_ProvideBuildConfigInfoFactory implements
        Factory {
  public final SwerveModule module;

  public SwerveModule_ProvideBuildConfigInfoFactory(SwerveModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    BuildConfigInfo info = module.provideBuildConfigInfo();
    Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable @Provides method");
    return info;
  }
}
