/*
 * Fills the injectable fields of a ProfileEditorActivity from five providers given at creation
 * through create(). injectMembers first hands the account-missing handler to the base activity's
 * injector. It then sets the editor's own fields: three resolved right away, and the update
 * listener wrapped so it is resolved only on first use.
 */
package com.weldetra.android.prime.community.ui.profile;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ProfileEditorActivity_MembersInjector implements MembersInjector<ProfileEditorActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;
  private final Provider<OnUserInfoUpdateListener> onUserInfoUpdateListenerProvider;
  private final Provider<GroupService> groupServiceProvider;
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<PhotoStore> photoStoreProvider;

  private ProfileEditorActivity_MembersInjector(Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<OnUserInfoUpdateListener> onUserInfoUpdateListenerProvider, Provider<GroupService> groupServiceProvider, Provider<UserInfo> userInfoProvider, Provider<PhotoStore> photoStoreProvider) {  
    // These checks run only when assertions are enabled; otherwise a null provider shows up later
    // inside injectMembers.
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert onUserInfoUpdateListenerProvider != null;
    this.onUserInfoUpdateListenerProvider = onUserInfoUpdateListenerProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert photoStoreProvider != null;
    this.photoStoreProvider = photoStoreProvider;
  }

  @Override
  public void injectMembers(ProfileEditorActivity instance) {
    // A null target fails at once with this message, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class's field goes through its own injector, so that part is shared with other
    // subclasses of the base activity.
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(
        instance, accountMissingHandlerProvider);
    // Unlike the other three fields, the listener goes through DoubleCheck.lazy and not a direct
    // get().
    instance.onUserInfoUpdateListener = DoubleCheck.lazy(onUserInfoUpdateListenerProvider);
    // Each get() resolves its dependency now, at injection time, unlike the lazy listener, which
    // resolves on its first get() and caches the result.
    instance.groupService = groupServiceProvider.get();
    instance.userInfo = userInfoProvider.get();
    instance.photoStore = photoStoreProvider.get();
  }

  public static MembersInjector<ProfileEditorActivity> create(Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<OnUserInfoUpdateListener> onUserInfoUpdateListenerProvider, Provider<GroupService> groupServiceProvider, Provider<UserInfo> userInfoProvider, Provider<PhotoStore> photoStoreProvider) {  
      return new ProfileEditorActivity_MembersInjector(accountMissingHandlerProvider, onUserInfoUpdateListenerProvider, groupServiceProvider, userInfoProvider, photoStoreProvider);
  }
}
