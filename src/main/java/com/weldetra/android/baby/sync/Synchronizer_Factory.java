/*
 * Dagger factory that returns a new Synchronizer on each get(), built from the Pusher and Puller
 * the providers give at that call.
 */
package com.weldetra.android.baby.sync;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Synchronizer_Factory implements Factory {
  public final Provider<Pusher> pusherProvider;
  public final Provider<Puller> pullerProvider;

  public Synchronizer_Factory(Provider<Pusher> pusherProvider, Provider<Puller> pullerProvider) {
    this.pusherProvider = pusherProvider;
    this.pullerProvider = pullerProvider;
  }

  @Override
  public final Object get() {
    return new Synchronizer(pusherProvider.get(), pullerProvider.get());
  }
}
