/*
 * Dagger factory that builds a PackManager on each get call from the application Context and
 * GroupService providers.
 */
package com.weldetra.android.prime.sticker;

import android.content.Context;

import com.weldetra.android.baby.di.AppModule_ApplicationContextFactory;
import com.weldetra.android.prime.community.di.CommunityModulePartial_GroupServiceFactory;
import com.weldetra.android.prime.community.rest.GroupService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackManager_Factory implements Factory<PackManager> {
  public final Provider<Context> contextProvider;

  public final Provider<GroupService> groupServiceProvider;

  /**
   * Takes the module factories and keeps them as plain Providers, so it reads from them only when
   * get runs.
   */
  public PackManager_Factory(
      AppModule_ApplicationContextFactory contextProvider,
      CommunityModulePartial_GroupServiceFactory groupServiceProvider) {
    this.contextProvider = contextProvider;
    this.groupServiceProvider = groupServiceProvider;
  }

  @Override
  public PackManager get() {
    // Nothing is cached here, so every call builds a separate PackManager with its own executor,
    // pack map and ForumPrefs.
    return new PackManager(contextProvider.get(), groupServiceProvider.get());
  }
}
