/*
 * Dagger factory that constructs SyncPrefs with a context and then runs its members injector.
 */
package com.weldetra.android.baby.pref;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class SyncPrefs_Factory implements Factory<SyncPrefs> {
  public final MembersInjector<SyncPrefs> membersInjector;

  public final javax.inject.Provider<Context> contextProvider;

  public SyncPrefs_Factory(MembersInjector<SyncPrefs> membersInjector,
      javax.inject.Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncPrefs get() {
    SyncPrefs instance = new SyncPrefs(contextProvider.get());
    // Injection runs before the instance is returned, so field injection has happened before any
    // caller gets it.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
