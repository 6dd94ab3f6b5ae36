/*
 * Dagger factory that builds a new Assistant on each get() call. It asks each of its four stored
 * providers for a value at that moment, so any sharing or scoping of those values comes from the
 * providers and not from this class.
 */
package com.weldetra.android.assistant;

import com.weldetra.android.baby.di.CommunityModule_ProvideAssistantDelegateFactory;
import com.weldetra.android.blurr.chat.rest.BaseBryoAPI;
import com.weldetra.android.blurr.chat.rest.BaseForumAPI;
import com.weldetra.android.freeway.di.IAppInfo;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class Assistant_Factory implements Factory {
  public final Provider<BaseForumAPI> forumApiProvider;

  public final Provider<BaseBryoAPI> bryoApiProvider;

  public final Provider<IAppInfo> appInfoProvider;

  public final Provider<AssistantDelegate> assistantDelegateProvider;

  public Assistant_Factory(Provider<BaseForumAPI> forumApiProvider,
      Provider<BaseBryoAPI> bryoApiProvider, DelegateFactory appInfoProvider,
      CommunityModule_ProvideAssistantDelegateFactory assistantDelegateProvider) {
    this.forumApiProvider = forumApiProvider;
    this.bryoApiProvider = bryoApiProvider;
    this.appInfoProvider = appInfoProvider;
    this.assistantDelegateProvider = assistantDelegateProvider;
  }

  @Override
  public final Object get() {
    // Arguments go in constructor order: forum API, bryo API, app info, then assistant delegate.
    return new Assistant(forumApiProvider.get(), bryoApiProvider.get(), appInfoProvider.get(), assistantDelegateProvider.get());
  }
}
