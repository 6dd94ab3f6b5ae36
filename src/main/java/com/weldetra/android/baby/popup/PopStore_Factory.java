/*
 * Dagger factory that returns a new PopStore on every get() call. Each PopStore is built from the
 * application Context that the stored provider supplies.
 */
package com.weldetra.android.baby.popup;

import android.content.Context;

import com.weldetra.android.baby.di.FreewayModule_ProvideApplicationContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopStore_Factory implements Factory {
  public final Provider<Context> contextProvider;

  public PopStore_Factory(FreewayModule_ProvideApplicationContextFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    return new PopStore(contextProvider.get());
  }
}
