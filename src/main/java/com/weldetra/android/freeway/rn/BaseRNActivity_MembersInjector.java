/*
 * Sets the React instance manager provider, app info and pub-sub fields on an existing
 * BaseRNActivity. Each injectMembers call takes a fresh value from each provider at that moment,
 * so the activity must exist before injection.
 */
package com.weldetra.android.freeway.rn;

import com.weldetra.android.freeway.ReactInstanceManagerProvider;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.pubsub.RNPubSub;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Fills the React instance manager provider, app info and pub-sub of an existing BaseRNActivity. */
public final class BaseRNActivity_MembersInjector implements MembersInjector<BaseRNActivity> {
  public final Provider<ReactInstanceManagerProvider> reactInstanceManagerProvider;

  public final Provider<IAppInfo> appInfoProvider;

  public final Provider<RNPubSub> pubSubProvider;

  /**
   * Only stores the providers; no value is requested until injectMembers runs.
   */
  public BaseRNActivity_MembersInjector(Provider<ReactInstanceManagerProvider> reactInstanceManagerProvider,
      Provider<IAppInfo> appInfoProvider, Provider<RNPubSub> pubSubProvider) {
    this.reactInstanceManagerProvider = reactInstanceManagerProvider;
    this.appInfoProvider = appInfoProvider;
    this.pubSubProvider = pubSubProvider;
  }

  @Override
  public void injectMembers(BaseRNActivity instance) {
    // Goes through the static helper, which can also set this one field without an injector
    // instance.
    injectReactInstanceManagerProvider(instance, reactInstanceManagerProvider);
    instance.appInfo = appInfoProvider.get();
    instance.pubSub = pubSubProvider.get();
  }

  public static void injectReactInstanceManagerProvider(BaseRNActivity instance,
      Provider<ReactInstanceManagerProvider> reactInstanceManagerProvider) {
    // Calls get() on every injection, so the activity receives whatever the provider supplies at
    // that time.
    instance.reactInstanceManagerProvider = reactInstanceManagerProvider.get();
  }
}
