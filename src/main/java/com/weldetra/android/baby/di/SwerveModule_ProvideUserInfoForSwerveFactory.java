/*
 * Supplies UserInfoForSwerve: each get call fetches a Context and then a BabyAccountManager from
 * their providers and hands both to SwerveModule.provideUserInfoForSwerve. Nothing is cached at
 * this level, so every call asks the module again. A null result is rejected by
 * Preconditions.checkNotNull, which throws NullPointerException carrying the message shown.
 */
package com.weldetra.android.baby.di;

import android.content.Context;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.swerve.di.UserInfoForSwerve;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwerveModule_ProvideUserInfoForSwerveFactory implements Factory
{
  public final SwerveModule module;
  public final Provider<Context> contextProvider;
  public final Provider<BabyAccountManager> babyAccountManagerProvider;

  public SwerveModule_ProvideUserInfoForSwerveFactory(
          SwerveModule module,
          Provider<Context> contextProvider,
          Provider<BabyAccountManager> babyAccountManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.babyAccountManagerProvider = babyAccountManagerProvider;
  }

  @Override
  public Object get() {
    UserInfoForSwerve swerve = module.provideUserInfoForSwerve(contextProvider.get(), babyAccountManagerProvider.get());
    Preconditions.checkNotNull(swerve, "Cannot return null from a non-@Nullable @Provides method");
    return swerve;
  }
}
