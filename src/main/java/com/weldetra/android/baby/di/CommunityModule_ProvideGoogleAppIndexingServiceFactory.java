/*
 * Supplies a GoogleAppIndexingService by calling provideGoogleAppIndexingService on the held
 * CommunityModule each time get() runs, with no other inputs.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.prime.community.service.GoogleAppIndexingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunityModule_ProvideGoogleAppIndexingServiceFactory
    implements Factory<GoogleAppIndexingService> {
  private final CommunityModule module;

  @Override
  public GoogleAppIndexingService get() {
    // A null return from the module becomes a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideGoogleAppIndexingService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private CommunityModule_ProvideGoogleAppIndexingServiceFactory(CommunityModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<GoogleAppIndexingService> create(CommunityModule module) {
    return new CommunityModule_ProvideGoogleAppIndexingServiceFactory(module);
  }
}
