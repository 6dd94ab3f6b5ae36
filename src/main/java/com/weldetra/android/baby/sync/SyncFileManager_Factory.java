/*
 * Dagger factory that makes a new SyncFileManager on every get(), passing the context from the
 * application-context factory.
 */
package com.weldetra.android.baby.sync;

import android.content.Context;

import com.weldetra.android.baby.di.AppModule_ApplicationContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncFileManager_Factory implements Factory {
  public final Provider<Context> contextProvider;

  public SyncFileManager_Factory(AppModule_ApplicationContextFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    return new SyncFileManager(contextProvider.get());
  }
}
