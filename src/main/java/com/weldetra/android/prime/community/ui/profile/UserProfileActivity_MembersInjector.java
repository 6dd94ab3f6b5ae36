/*
 * Dagger members injector for the user profile activity. It first delegates to the base activity's
 * injector so the inherited account-missing handler is set, then fills the activity's own fields
 * from the four providers given at creation.
 */
package com.weldetra.android.prime.community.ui.profile;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileActivity_MembersInjector implements MembersInjector<UserProfileActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<UserProfileActivity.DefaultBackgroundImageGetter> backgroundImageGetterProvider;

  private final Provider<UserInfo> userInfoProvider;

  private final Provider<GroupService> groupServiceProvider;

  /**
   * The assertions run only with Java assertions enabled; otherwise a null provider fails at
   * injectMembers.
   */
  private UserProfileActivity_MembersInjector(Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<UserProfileActivity.DefaultBackgroundImageGetter> backgroundImageGetterProvider, Provider<UserInfo> userInfoProvider, Provider<GroupService> groupServiceProvider) {  
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert backgroundImageGetterProvider != null;
    this.backgroundImageGetterProvider = backgroundImageGetterProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
  }

  @Override
  public void injectMembers(UserProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider);
    instance.backgroundImageGetter = backgroundImageGetterProvider.get();
    instance.userInfo = userInfoProvider.get();
    instance.groupService = groupServiceProvider.get();
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
  }

  /**
   * Static factory over the private constructor, taking the providers in the order the fields are
   * declared.
   */
  public static MembersInjector<UserProfileActivity> create(Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<UserProfileActivity.DefaultBackgroundImageGetter> backgroundImageGetterProvider, Provider<UserInfo> userInfoProvider, Provider<GroupService> groupServiceProvider) {  
      return new UserProfileActivity_MembersInjector(accountMissingHandlerProvider, backgroundImageGetterProvider, userInfoProvider, groupServiceProvider);
  }
}
