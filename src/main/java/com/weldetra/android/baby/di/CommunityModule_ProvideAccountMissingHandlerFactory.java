/*
 * Binds AccountMissingHandler to BabyAccountMissingHandler. get and the static
 * provideAccountMissingHandler give the same result, and the static form can be called without a
 * factory instance.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.prime.user.AccountMissingHandler;

import dagger.internal.Factory;

public final class CommunityModule_ProvideAccountMissingHandlerFactory implements
    Factory<AccountMissingHandler> {
  public final CommunityModule module;

  public CommunityModule_ProvideAccountMissingHandlerFactory(CommunityModule module) {
    this.module = module;
  }

  @Override
  public AccountMissingHandler get() {
    return provideAccountMissingHandler(module);
  }

  public static AccountMissingHandler provideAccountMissingHandler(CommunityModule instance) {
    // Returns a new BabyAccountMissingHandler on every call; the module instance is not consulted.
    return new BabyAccountMissingHandler();
  }
}
