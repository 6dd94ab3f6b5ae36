/*
 * Builds PremiumFlow objects from an IapAgent.Factory, an IapApi and an IAppInfo provider; get()
 * pulls one value from each and builds a new flow on every call.
 */
package com.weldetra.android.freeway.premium.premiumbottom;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.premium.IapAgent;
import com.weldetra.android.freeway.premium.IapAgent_Factory_Factory;
import com.weldetra.android.swerve.rest.IapApi;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumFlow_Factory implements Factory<PremiumFlow> {
  public final Provider<IapAgent.Factory> iapAgentFactoryProvider;

  public final Provider<IapApi> iapApiProvider;

  public final Provider<IAppInfo> appInfoProvider;

  /**
   * The IAppInfo source is a Dagger DelegateFactory, which works only after its delegate has been
   * set; calling get() before that fails.
   */
  public PremiumFlow_Factory(IapAgent_Factory_Factory iapAgentFactoryProvider,
      Provider<IapApi> iapApiProvider, DelegateFactory<IAppInfo> appInfoProvider) {
    this.iapAgentFactoryProvider = iapAgentFactoryProvider;
    this.iapApiProvider = iapApiProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public PremiumFlow get() {
    return new PremiumFlow(iapAgentFactoryProvider.get(), iapApiProvider.get(), appInfoProvider.get());
  }
}
