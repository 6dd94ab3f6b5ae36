/*
 * Dagger members injector for TopicItemViewHolder. create wraps four providers, and injectMembers
 * asks each one for a value and writes it straight into the holder's matching package-private
 * field.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicItemViewHolder_MembersInjector
    implements MembersInjector<TopicItemViewHolder> {
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;
  private final Provider<PackManager> packManagerProvider;
  private final Provider<UserProfileActivity.DefaultBackgroundImageGetter>
  defaultBackgroundImageGetterProvider;

  private TopicItemViewHolder_MembersInjector(
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<PackManager> packManagerProvider,
      Provider<UserProfileActivity.DefaultBackgroundImageGetter>
      defaultBackgroundImageGetterProvider) {

    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later at get().
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert packManagerProvider != null;
    this.packManagerProvider = packManagerProvider;
    assert defaultBackgroundImageGetterProvider != null;
    this.defaultBackgroundImageGetterProvider = defaultBackgroundImageGetterProvider;
  }

  @Override
  public final void injectMembers(TopicItemViewHolder instance) {
    // A null holder is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks its provider again, so whether holders share one instance depends on that
    // provider's scope.
    instance.userInfo = userInfoProvider.get();
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
    instance.packManager = packManagerProvider.get();
    instance.defaultBackgroundImageGetter = defaultBackgroundImageGetterProvider.get();
  }

  /**
   * The constructor is private, so this static factory is the only way to build an injector.
   */
  public static MembersInjector<TopicItemViewHolder> create(
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<PackManager> packManagerProvider,
      Provider<UserProfileActivity.DefaultBackgroundImageGetter> defaultBackgroundImageGetterProvider
  ) {
    return new TopicItemViewHolder_MembersInjector(
        userInfoProvider,
        accountMissingHandlerProvider,
        packManagerProvider,
        defaultBackgroundImageGetterProvider);
  }
}
