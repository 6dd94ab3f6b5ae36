/*
 * Supplies the Application as the Context binding, taking it from the Application factory so both
 * bindings resolve to one object.
 */
package com.weldetra.android.baby.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ApplicationContextFactory implements Factory<Context> {
  public final AppModule module;

  public final Provider<Application> applicationProvider;

  public AppModule_ApplicationContextFactory(AppModule module,
      AppModule_ApplicationFactory applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    Application application = applicationProvider.get();
    // A null Application throws here rather than being passed on as the Context.
    if (application == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return application;
  }
}
