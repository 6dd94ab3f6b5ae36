/*
 * Dagger members injector that fills the view holder's three @Inject fields from providers held
 * since construction.
 */
package com.weldetra.android.prime.community.ui.profile;

import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFeedsReplyViewHolder_MembersInjector implements MembersInjector<ProfileFeedsReplyViewHolder> {
  private final Provider<UserInfo> userInfoProvider;

  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<UserProfileActivity.DefaultBackgroundImageGetter> backgroundImageGetterProvider;

  /**
   * Each provider is asserted non-null, but those checks run only when Java assertions are
   * enabled; otherwise a null provider fails later at injectMembers.
   */
  private ProfileFeedsReplyViewHolder_MembersInjector(Provider<UserInfo> userInfoProvider, Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<UserProfileActivity.DefaultBackgroundImageGetter> backgroundImageGetterProvider) {  
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert backgroundImageGetterProvider != null;
    this.backgroundImageGetterProvider = backgroundImageGetterProvider;
  }

  @Override
  public void injectMembers(ProfileFeedsReplyViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userInfo = userInfoProvider.get();
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
    instance.backgroundImageGetter = backgroundImageGetterProvider.get();
  }

  /**
   * Static factory. The constructor is private, so instances are made only through here.
   */
  public static MembersInjector<ProfileFeedsReplyViewHolder> create(Provider<UserInfo> userInfoProvider, Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<UserProfileActivity.DefaultBackgroundImageGetter> backgroundImageGetterProvider) {  
      return new ProfileFeedsReplyViewHolder_MembersInjector(userInfoProvider, accountMissingHandlerProvider, backgroundImageGetterProvider);
  }
}
