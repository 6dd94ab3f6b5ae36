/*
 * Dagger factory that creates a TutorialLogic from a context and a local client, both taken from
 * providers.
 */
package com.weldetra.android.baby.logic;

import android.content.Context;

import dagger.internal.Factory;

public final class TutorialLogic_Factory implements Factory<TutorialLogic> {
  public final javax.inject.Provider<Context> contextProvider;

  public final javax.inject.Provider<LocalClient> localClientProvider;

  public TutorialLogic_Factory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<LocalClient> localClientProvider) {
    this.contextProvider = contextProvider;
    this.localClientProvider = localClientProvider;
  }

  @Override
  public TutorialLogic get() {
    // No members injector runs, so the constructor arguments are all that the factory supplies.
    TutorialLogic instance = new TutorialLogic(contextProvider.get(), localClientProvider.get());
    return instance;
  }
}
