/*
 * Exposes the BabyApplication instance under the plain Application type, which the Context, disk
 * cache and photo store factories build on.
 */
package com.weldetra.android.baby.di;

import android.app.Application;

import com.weldetra.android.baby.base.BabyApplication;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AppModule_ApplicationFactory implements Factory<Application> {
  public final AppModule module;

  public final Provider<BabyApplication> applicationProvider;

  public AppModule_ApplicationFactory(AppModule module,
      InstanceFactory<BabyApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Application get() {
    BabyApplication application = applicationProvider.get();
    // The instance is checked for null on each get, then returned upcast to Application.
    if (application == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return application;
  }
}
