/*
 * Dagger members injector for the premium profile activity. It covers the same dependencies as the
 * plain profile injector plus a sticker pack manager. It sets the base activity's handler through
 * the base injector, then fills the subclass fields. Unlike the other injectors, it assigns the
 * activity's own account-missing handler as a lazy wrapper instead of an instance.
 */
package com.weldetra.android.prime.community.ui.profile;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class UserProfilePremiumActivity_MembersInjector implements MembersInjector<UserProfilePremiumActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<UserProfileActivity.DefaultBackgroundImageGetter> backgroundImageGetterProvider;

  private final Provider<UserInfo> userInfoProvider;

  private final Provider<GroupService> groupServiceProvider;

  private final Provider<PackManager> packManagerProvider;

  /**
   * Each provider is asserted non-null, but only when Java assertions are enabled; otherwise a
   * null provider surfaces at injectMembers.
   */
  private UserProfilePremiumActivity_MembersInjector(Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<UserProfileActivity.DefaultBackgroundImageGetter> backgroundImageGetterProvider, Provider<UserInfo> userInfoProvider, Provider<GroupService> groupServiceProvider, Provider<PackManager> packManagerProvider) {  
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert backgroundImageGetterProvider != null;
    this.backgroundImageGetterProvider = backgroundImageGetterProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
    assert packManagerProvider != null;
    this.packManagerProvider = packManagerProvider;
  }

  @Override
  public void injectMembers(UserProfilePremiumActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider);
    instance.backgroundImageGetter = backgroundImageGetterProvider.get();
    instance.userInfo = userInfoProvider.get();
    // DoubleCheck.lazy returns a Lazy that calls the provider on its first get() and caches that
    // result, so the handler is not built until the activity asks for it and is reused after that.
    instance.accountMissingHandler = DoubleCheck.lazy(accountMissingHandlerProvider);
    instance.groupService = groupServiceProvider.get();
    // The pack manager is fetched eagerly when injection runs, like the other non-lazy fields.
    instance.packManager = packManagerProvider.get();
  }

  /**
   * Static factory over the private constructor; the pack manager provider comes last.
   */
  public static MembersInjector<UserProfilePremiumActivity> create(Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<UserProfileActivity.DefaultBackgroundImageGetter> backgroundImageGetterProvider, Provider<UserInfo> userInfoProvider, Provider<GroupService> groupServiceProvider, Provider<PackManager> packManagerProvider) {  
      return new UserProfilePremiumActivity_MembersInjector(accountMissingHandlerProvider, backgroundImageGetterProvider, userInfoProvider, groupServiceProvider, packManagerProvider);
  }
}
