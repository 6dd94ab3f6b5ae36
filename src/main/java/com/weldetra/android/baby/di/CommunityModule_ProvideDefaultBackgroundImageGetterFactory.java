/*
 * Supplies a UserProfileActivity.DefaultBackgroundImageGetter by delegating to the CommunityModule
 * instance it holds; get() needs no other dependency.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunityModule_ProvideDefaultBackgroundImageGetterFactory
    implements Factory<UserProfileActivity.DefaultBackgroundImageGetter> {
  private final CommunityModule module;

  @Override
  public UserProfileActivity.DefaultBackgroundImageGetter get() {
    // Unlike the AppModule factories, this calls an instance method, so the stored module is the
    // object doing the work; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideDefaultBackgroundImageGetter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private CommunityModule_ProvideDefaultBackgroundImageGetterFactory(CommunityModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<UserProfileActivity.DefaultBackgroundImageGetter> create(
      CommunityModule module) {
    return new CommunityModule_ProvideDefaultBackgroundImageGetterFactory(module);
  }
}
