/*
 * Dagger members injector that sets BookmarkTopicActivity.userInfo from a provider on each
 * injectMembers call; instances are made only through the static create factory.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookmarkTopicActivity_MembersInjector implements MembersInjector<BookmarkTopicActivity> {
  private final Provider<UserInfo> userInfoProvider;

  @Override public void injectMembers(BookmarkTopicActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on each injection; whether that yields a shared instance depends on the provider's
    // binding.
    instance.userInfo = userInfoProvider.get();
  }

  private BookmarkTopicActivity_MembersInjector(Provider<UserInfo> userInfoProvider) {  
    // The assert only checks when assertions are enabled; otherwise a null provider is stored and
    // fails at injection.
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
  }

  public static MembersInjector<BookmarkTopicActivity> create(Provider<UserInfo> userInfoProvider) {  
    return new BookmarkTopicActivity_MembersInjector(userInfoProvider);
  }
}
