/*
 * Creates a new ReactInstanceManagerProvider on every get() and field-injects its app info,
 * application, pub/sub and package manager from the stored providers. Because each call yields a
 * separate object, the lazy caching inside the provider holds per instance, not across instances.
 */
package com.weldetra.android.freeway;

import android.app.Application;

import com.weldetra.android.baby.di.AppModule_ApplicationFactory;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.modules.FreewayPackageManager;
import com.weldetra.android.freeway.pubsub.RNPubSub;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactInstanceManagerProvider_Factory implements Factory<ReactInstanceManagerProvider> {
  public final Provider<IAppInfo> appInfoProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<RNPubSub> pubSubProvider;

  public final Provider<FreewayPackageManager> packageManagerProvider;

  /**
   * Takes concrete provider types for the app info and application but stores all four as plain
   * Provider references.
   */
  public ReactInstanceManagerProvider_Factory(DelegateFactory appInfoProvider,
      AppModule_ApplicationFactory applicationProvider, Provider<RNPubSub> pubSubProvider,
      Provider<FreewayPackageManager> packageManagerProvider) {
    this.appInfoProvider = appInfoProvider;
    this.applicationProvider = applicationProvider;
    this.pubSubProvider = pubSubProvider;
    this.packageManagerProvider = packageManagerProvider;
  }

  @Override
  public final ReactInstanceManagerProvider get() {
    ReactInstanceManagerProvider instance = new ReactInstanceManagerProvider();
    // The fields are set after the no-argument constructor, which is why the provider reads them
    // only inside getReactInstanceManager.
    instance.appInfo = appInfoProvider.get();
    instance.application = applicationProvider.get();
    instance.pubSub = pubSubProvider.get();
    instance.packageManager = packageManagerProvider.get();
    return instance;
  }
}
