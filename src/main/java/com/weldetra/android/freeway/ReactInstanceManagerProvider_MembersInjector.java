/*
 * Gives a ReactInstanceManagerProvider its app info, Android Application and RNPubSub dependencies
 * through Dagger's MembersInjector contract. injectMembers rejects a null target, then resolves
 * each Provider once, in constructor order, and stores each result in the matching field.
 */
package com.weldetra.android.freeway;

import android.app.Application;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.pubsub.RNPubSub;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReactInstanceManagerProvider_MembersInjector implements MembersInjector<ReactInstanceManagerProvider> {
  public final Provider<IAppInfo> appInfoProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<RNPubSub> rnPubSubProvider;

  public ReactInstanceManagerProvider_MembersInjector(Provider<IAppInfo> appInfoProvider,
      Provider<Application> applicationProvider,
      Provider<RNPubSub> rnPubSubProvider) {
    this.appInfoProvider = appInfoProvider;
    this.applicationProvider = applicationProvider;
    this.rnPubSubProvider = rnPubSubProvider;
  }

  @Override
  public void injectMembers(ReactInstanceManagerProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one at a time, so if a provider throws, the fields after it, such as
    // application and pubSub, stay unset.
    instance.appInfo = appInfoProvider.get();
    instance.application = applicationProvider.get();
    instance.pubSub = rnPubSubProvider.get();
  }
}
