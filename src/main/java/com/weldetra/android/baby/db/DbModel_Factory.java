/*
 * Dagger Factory that builds a fresh DbModel on each get, taking the Context from the provider at
 * that moment.
 */
package com.weldetra.android.baby.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbModel_Factory implements Factory<DbModel> {
  public final Provider<Context> contextProvider;

  public DbModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DbModel get() {
    return new DbModel(contextProvider.get());
  }
}
