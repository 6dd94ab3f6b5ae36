/*
 * Dagger factory that creates a new BabyAccountManager on each get() call, using the Context from
 * the application-context provider, so each instance also gets its own AppAccountManager and
 * UserPref.
 */
package com.weldetra.android.baby.account;

import android.content.Context;

import com.weldetra.android.baby.di.AppModule_ApplicationContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BabyAccountManager_Factory implements Factory {
  public final Provider<Context> contextProvider;

  public BabyAccountManager_Factory(AppModule_ApplicationContextFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    return new BabyAccountManager(contextProvider.get());
  }
}
