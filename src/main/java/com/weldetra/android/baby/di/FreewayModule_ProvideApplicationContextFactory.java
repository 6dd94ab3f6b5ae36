/*
 * Re-exposes the Context from AppModule_ApplicationContextFactory as a FreewayModule binding. It
 * returns the same Context that provider gives and throws NullPointerException when it yields
 * null.
 */
package com.weldetra.android.baby.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreewayModule_ProvideApplicationContextFactory implements Factory<Context> {
  public final FreewayModule module;

  public final Provider<Context> contextProvider;

  public FreewayModule_ProvideApplicationContextFactory(
      FreewayModule module, AppModule_ApplicationContextFactory contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Context get() {
    Context context = contextProvider.get();
    if (context == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return context;
  }
}
