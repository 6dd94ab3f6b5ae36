/*
 * A Dagger factory that holds one provider per dependency of IapAgent.Factory. Each get() asks
 * every provider again and builds a new IapAgent.Factory. Nothing is cached here, so whether the
 * dependencies are shared depends on the providers passed in.
 */
package com.weldetra.android.freeway.premium;

import android.content.Context;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient;
import com.weldetra.android.freeway.premium.iapclient.SamsungIapClient;
import com.weldetra.android.freeway.rest.RNApi;
import com.weldetra.android.swerve.rest.IapApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IapAgent_Factory_Factory implements Factory<IapAgent.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<IAppInfo> iAppInfoProvider;

  private final Provider<IapApi> iapApiProvider;

  /**
   * This provider supplies the RNApi argument, which sits fourth, right after the IapApi.
   */
  private final Provider<RNApi> glowIapApiProvider;

  private final Provider<GoogleIapClient> googleClientProvider;

  private final Provider<SamsungIapClient> samsungClientProvider;

  private final Provider<RNUserPlanManager> userPlanManagerProvider;

  public IapAgent_Factory_Factory(Provider<Context> contextProvider,
      Provider<IAppInfo> iAppInfoProvider, Provider<IapApi> iapApiProvider,
      Provider<RNApi> glowIapApiProvider, Provider<GoogleIapClient> googleClientProvider,
      Provider<SamsungIapClient> samsungClientProvider,
      Provider<RNUserPlanManager> userPlanManagerProvider) {
    this.contextProvider = contextProvider;
    this.iAppInfoProvider = iAppInfoProvider;
    this.iapApiProvider = iapApiProvider;
    this.glowIapApiProvider = glowIapApiProvider;
    this.googleClientProvider = googleClientProvider;
    this.samsungClientProvider = samsungClientProvider;
    this.userPlanManagerProvider = userPlanManagerProvider;
  }

  @Override
  public IapAgent.Factory get() {
    // The arguments follow the constructor's order: context, app info, IapApi, RNApi, the Google
    // client, the Samsung client, then the user plan manager. Swapping two providers of the same
    // type would still compile.
    return new IapAgent.Factory(contextProvider.get(), iAppInfoProvider.get(), iapApiProvider.get(),
        glowIapApiProvider.get(), googleClientProvider.get(), samsungClientProvider.get(),
        userPlanManagerProvider.get());
  }
}
