/*
 * Supplies an OnUserInfoUpdateListener: get() draws a Context and a LocalClient from two providers
 * and passes both to the held CommunityModule's provideUserInfoUpdateListenerImpl. Both providers
 * are queried on every get(), so whatever scoping they carry decides whether the listener's inputs
 * are shared between calls.
 */
package com.weldetra.android.baby.di;

import android.content.Context;

import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.prime.community.ui.profile.OnUserInfoUpdateListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunityModule_ProvideUserInfoUpdateListenerImplFactory
    implements Factory<OnUserInfoUpdateListener> {
  private final CommunityModule module;
  private final Provider<Context> contextProvider;
  private final Provider<LocalClient> clientProvider;

  @Override
  public OnUserInfoUpdateListener get() {
    // Java evaluates the arguments left to right, so the Context is fetched before the
    // LocalClient, matching the module method's parameter order; a null listener throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideUserInfoUpdateListenerImpl(
            contextProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private CommunityModule_ProvideUserInfoUpdateListenerImplFactory(
      CommunityModule module,
      Provider<Context> contextProvider,
      Provider<LocalClient> clientProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  /**
   * The constructor's asserts check all three arguments for null, but only when assertions are
   * enabled.
   */
  public static Factory<OnUserInfoUpdateListener> create(
      CommunityModule module,
      Provider<Context> contextProvider,
      Provider<LocalClient> clientProvider) {
    return new CommunityModule_ProvideUserInfoUpdateListenerImplFactory(
        module, contextProvider, clientProvider);
  }
}
