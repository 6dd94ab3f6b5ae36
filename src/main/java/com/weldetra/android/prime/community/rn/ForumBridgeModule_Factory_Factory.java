/*
 * A Dagger factory that builds ForumBridgeModule.Factory from seven providers. The photo store,
 * user info and account handler are wrapped with DoubleCheck.lazy, so each is fetched from its
 * provider on first use and then reused by that wrapper. The other four are fetched as soon as
 * get() runs. Each call to get() builds a new Factory with new Lazy wrappers.
 */
package com.weldetra.android.prime.community.rn;

import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForumBridgeModule_Factory_Factory implements Factory<ForumBridgeModule.Factory> {
  private final Provider<PhotoStore> photoStoreProvider;

  private final Provider<UserInfo> userInfoProvider;

  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<IAppInfo> appInfoProvider;

  private final Provider<BuildInfo> buildInfoProvider;

  private final Provider<GroupService> groupServiceProvider;

  private final Provider<ChatManager> chatManagerProvider;

  /**
   * Only stores the providers; nothing is fetched until get().
   */
  public ForumBridgeModule_Factory_Factory(Provider<PhotoStore> photoStoreProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<IAppInfo> appInfoProvider, Provider<BuildInfo> buildInfoProvider,
      Provider<GroupService> groupServiceProvider, Provider<ChatManager> chatManagerProvider) {
    this.photoStoreProvider = photoStoreProvider;
    this.userInfoProvider = userInfoProvider;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    this.appInfoProvider = appInfoProvider;
    this.buildInfoProvider = buildInfoProvider;
    this.groupServiceProvider = groupServiceProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  @Override
  public ForumBridgeModule.Factory get() {
    // The get() calls here create IAppInfo, BuildInfo, GroupService and ChatManager when the
    // Factory is built, while the three Lazy wrappers wait for their first use.
    return new ForumBridgeModule.Factory(DoubleCheck.lazy(photoStoreProvider),
        DoubleCheck.lazy(userInfoProvider), DoubleCheck.lazy(accountMissingHandlerProvider),
        appInfoProvider.get(), buildInfoProvider.get(), groupServiceProvider.get(),
        chatManagerProvider.get());
  }
}
