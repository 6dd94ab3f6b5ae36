/*
 * Dagger factory for BabyPref: each get call asks the context provider for a context and builds a
 * new BabyPref from it, with nothing cached between calls.
 */
package com.weldetra.android.baby.storage.pref;

import android.content.Context;

import com.weldetra.android.baby.di.AppModule_ApplicationContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BabyPref_Factory implements Factory<BabyPref> {
  public final Provider<Context> contextProvider;

  public BabyPref_Factory(AppModule_ApplicationContextFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final BabyPref get() {
    return new BabyPref(contextProvider.get());
  }
}
