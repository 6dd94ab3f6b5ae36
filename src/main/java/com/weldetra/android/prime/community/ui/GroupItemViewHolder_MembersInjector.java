package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Injects a GroupItemViewHolder: groupService through get(), and the account handler and user info
 * through DoubleCheck.lazy.
 */
public final class GroupItemViewHolder_MembersInjector implements MembersInjector {
  public final Provider<GroupService> groupServiceProvider;

  public final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public final Provider<UserInfo> userInfoProvider;

  public GroupItemViewHolder_MembersInjector(Provider<GroupService> groupServiceProvider, Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<UserInfo> userInfoProvider) {
    this.groupServiceProvider = groupServiceProvider;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    GroupItemViewHolder holder = (GroupItemViewHolder) instance;
    if (holder == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // groupService is the only field here filled by calling get() directly during injection.
    holder.groupService = groupServiceProvider.get();
    // These two fields take DoubleCheck.lazy of their providers, so this method does not call their
    // get() directly.
    holder.accountMissingHandlerLazy = DoubleCheck.lazy(accountMissingHandlerProvider);
    holder.userInfoLazy = DoubleCheck.lazy(userInfoProvider);
  }

}
