/*
 * Dagger Factory that hands back the CoroutineScope held by an instance provider, failing loudly
 * on null. The module field is stored, but get never reads it.
 */
package com.weldetra.android.baby.di;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AppModule_AppCoroutineScopeFactory implements Factory<CoroutineScope> {
  public final AppModule module;

  public final Provider<CoroutineScope> coroutineScopeProvider;

  public AppModule_AppCoroutineScopeFactory(AppModule module,
      InstanceFactory<CoroutineScope> coroutineScopeProvider) {
    this.module = module;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public CoroutineScope get() {
    CoroutineScope coroutineScope = coroutineScopeProvider.get();
    // A null from the instance provider becomes a NullPointerException here instead of a null
    // injected into a consumer.
    if (coroutineScope == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return coroutineScope;
  }
}
