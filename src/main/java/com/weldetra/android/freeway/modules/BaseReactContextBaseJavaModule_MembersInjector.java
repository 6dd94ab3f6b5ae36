/*
 * Sets the appInfo field of an already built module from a provider; the private constructor
 * leaves only the static method to call.
 */
package com.weldetra.android.freeway.modules;

import com.weldetra.android.freeway.di.IAppInfo;

import javax.inject.Provider;

public final class BaseReactContextBaseJavaModule_MembersInjector {
  private BaseReactContextBaseJavaModule_MembersInjector() {}

  public static void injectAppInfo(BaseReactContextBaseJavaModule instance, Provider<IAppInfo> appInfoProvider) {
    instance.appInfo = appInfoProvider.get();
  }
}
