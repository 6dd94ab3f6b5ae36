/*
 * Assigns the userInfo, accountMissingHandler and backgroundImageGetter fields of a
 * PremiumAuthorProfileView from three providers. create is the only way to build an instance,
 * since the constructor is private. Each injectMembers call asks every provider for a value, so
 * whether views share objects depends on how those providers are bound.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiumAuthorProfileView_MembersInjector implements
    MembersInjector<PremiumAuthorProfileView> {
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;
  private final Provider<UserProfileActivity.DefaultBackgroundImageGetter> backgroundImageGetterProvider;

  @Override
  public void injectMembers(PremiumAuthorProfileView instance) {
    // Throws before any provider is read, so a null target is never partly injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each assignment calls get() once per injection, in the order userInfo, handler, background
    // getter.
    instance.userInfo = userInfoProvider.get();
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
    instance.backgroundImageGetter = backgroundImageGetterProvider.get();
  }

  private PremiumAuthorProfileView_MembersInjector(
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<UserProfileActivity.DefaultBackgroundImageGetter> backgroundImageGetterProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails only when injectMembers calls get() on it.
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert backgroundImageGetterProvider != null;
    this.backgroundImageGetterProvider = backgroundImageGetterProvider;
  }

  /**
   * Static factory that wraps the three providers.
   */
  public static MembersInjector<PremiumAuthorProfileView> create(
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<UserProfileActivity.DefaultBackgroundImageGetter> backgroundImageGetterProvider) {
      return new PremiumAuthorProfileView_MembersInjector(
          userInfoProvider, accountMissingHandlerProvider, backgroundImageGetterProvider);
  }
}
