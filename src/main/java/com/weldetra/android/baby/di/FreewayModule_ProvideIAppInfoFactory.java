/*
 * Builds a new FreewayAppInfo on each get() from the current Context and BabyAccountManager. The
 * ForumReactPackage provider is passed through as a Provider rather than resolved, so no
 * ForumReactPackage is created here. The constructor takes raw Provider types for context and
 * account manager and stores them in typed fields unchecked.
 */
package com.weldetra.android.baby.di;

import android.content.Context;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.prime.community.rn.ForumReactPackage;
import com.weldetra.android.prime.community.rn.ForumReactPackage_Factory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FreewayModule_ProvideIAppInfoFactory implements Factory {
  public final FreewayModule module;

  public final Provider<Context> contextProvider;

  public final Provider<BabyAccountManager> accountManagerProvider;

  public final Provider<ForumReactPackage> reactPackageProvider;

  public FreewayModule_ProvideIAppInfoFactory(
      FreewayModule module,
      Provider contextProvider,
      Provider accountManagerProvider,
      ForumReactPackage_Factory reactPackageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.reactPackageProvider = reactPackageProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    BabyAccountManager manager = accountManagerProvider.get();
    return new FreewayAppInfo(context, manager, (Provider) reactPackageProvider);
  }
}
