/*
 * Injects a VideoPickerModule. The base module's injector helper fills its inherited appInfo field
 * first, and then buildInfo is assigned from its provider.
 */
package com.weldetra.android.prime.community.rn;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.modules.BaseReactContextBaseJavaModule_MembersInjector;
import com.weldetra.android.prime.community.di.BuildInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPickerModule_MembersInjector implements MembersInjector {
  public final Provider<IAppInfo> appInfoProvider;

  public final Provider<BuildInfo> buildInfoProvider;

  public VideoPickerModule_MembersInjector(Provider<IAppInfo> appInfoProvider, Provider<BuildInfo> buildInfoProvider) {
    this.appInfoProvider = appInfoProvider;
    this.buildInfoProvider = buildInfoProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    VideoPickerModule module = (VideoPickerModule) instance;
    if (module == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // This helper receives the provider itself rather than a resolved value, so the base injector
    // decides when get() is called for appInfo.
    BaseReactContextBaseJavaModule_MembersInjector.injectAppInfo(module, appInfoProvider);
    module.buildInfo = buildInfoProvider.get();
  }

}
