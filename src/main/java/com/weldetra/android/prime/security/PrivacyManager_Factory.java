/*
 * Dagger-style provider that builds a new PrivacyManager on each get, from the application, the
 * user API factory, the user info and the build info providers.
 */
package com.weldetra.android.prime.security;

import android.app.Application;

import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.di.PrimeModule_ProvideUserApiFactory;
import com.weldetra.android.prime.service.UserApi;
import com.weldetra.android.prime.user.UserInfo;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class PrivacyManager_Factory implements Provider {
  public final Provider<Application> applicationProvider;

  public final Provider<UserApi> userApiProvider;

  public final Provider<UserInfo> userInfoProvider;

  public final Provider<BuildInfo> buildInfoProvider;

  public PrivacyManager_Factory(Provider applicationProvider,
      PrimeModule_ProvideUserApiFactory userApiProvider, Provider userInfoProvider,
      Provider buildInfoProvider) {
    this.applicationProvider = applicationProvider;
    this.userApiProvider = userApiProvider;
    this.userInfoProvider = userInfoProvider;
    this.buildInfoProvider = buildInfoProvider;
  }

  @Override
  public final Object get() {
    // The user API factory is passed through as is, not resolved. userInfoProvider goes in twice:
    // once wrapped by DoubleCheck.lazy, which resolves on its first get and caches the result, and
    // once as the raw provider.
    return new PrivacyManager(applicationProvider.get(), (PrimeModule_ProvideUserApiFactory) userApiProvider, DoubleCheck.lazy(userInfoProvider), userInfoProvider, buildInfoProvider.get());
  }
}
