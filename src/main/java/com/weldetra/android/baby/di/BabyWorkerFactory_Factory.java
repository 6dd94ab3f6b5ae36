/*
 * Builds a new BabyWorkerFactory on each get, passing it a WorkerSubComponent.Builder taken from
 * the provider at that moment rather than one held by this factory.
 */
package com.weldetra.android.baby.di;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BabyWorkerFactory_Factory implements Factory<BabyWorkerFactory> {
  public final Provider<WorkerSubComponent.Builder> subComponentBuilderProvider;

  public BabyWorkerFactory_Factory(Provider<WorkerSubComponent.Builder> subComponentBuilderProvider) {
    this.subComponentBuilderProvider = subComponentBuilderProvider;
  }

  @Override
  public BabyWorkerFactory get() {
    return new BabyWorkerFactory(subComponentBuilderProvider.get());
  }
}
