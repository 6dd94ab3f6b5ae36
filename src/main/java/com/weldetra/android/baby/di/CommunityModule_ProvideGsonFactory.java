/*
 * Dagger factory for Gson: get() delegates to the static provideGson, which builds a fresh default
 * Gson on every call, so no instance is shared between callers.
 */
package com.weldetra.android.baby.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class CommunityModule_ProvideGsonFactory implements Factory<Gson> {
  public final CommunityModule module;

  public CommunityModule_ProvideGsonFactory(CommunityModule module) {
    this.module = module;
  }

  public static Gson provideGson(CommunityModule module) {
    return new Gson();
  }

  @Override
  public final Gson get() {
    return provideGson(module);
  }
}
