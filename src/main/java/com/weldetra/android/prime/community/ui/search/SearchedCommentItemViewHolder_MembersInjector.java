/*
 * Dagger members injector for SearchedCommentItemViewHolder: it is built through create with one
 * provider per field, and it assigns userInfo and accountMissingHandler from those providers each
 * time injectMembers runs.
 */
package com.weldetra.android.prime.community.ui.search;

import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchedCommentItemViewHolder_MembersInjector
    implements MembersInjector<SearchedCommentItemViewHolder> {
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  @Override
  public void injectMembers(SearchedCommentItemViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether holders share one UserInfo depends on how the
    // providers are bound.
    instance.userInfo = userInfoProvider.get();
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
  }

  private SearchedCommentItemViewHolder_MembersInjector(
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    // These checks run only with Java assertions enabled; otherwise a null provider is stored and
    // throws a NullPointerException when get is first called.
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
  }

  public static MembersInjector<SearchedCommentItemViewHolder> create(
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    return new SearchedCommentItemViewHolder_MembersInjector(
        userInfoProvider, accountMissingHandlerProvider);
  }
}
