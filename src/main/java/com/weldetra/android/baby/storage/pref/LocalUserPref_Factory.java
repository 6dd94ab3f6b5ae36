/*
 * Dagger factory for LocalUserPref: each get call builds a new instance from the provider's
 * context, which LocalUserPref, unlike BabyPref, passes to BasePrefs as it is, without switching
 * to the application context.
 */
package com.weldetra.android.baby.storage.pref;

import android.content.Context;

import com.weldetra.android.baby.di.AppModule_ApplicationContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalUserPref_Factory implements Factory<LocalUserPref> {
  public final Provider<Context> contextProvider;

  public LocalUserPref_Factory(AppModule_ApplicationContextFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final LocalUserPref get() {
    return new LocalUserPref(contextProvider.get());
  }
}
