/*
 * Sets the chatManager field of a HomeAppBarViewModel from its provider during injection. It is
 * constructed with an account manager provider and a chat manager provider, and calls get() on
 * each once per injection. A null target throws NullPointerException before either provider is
 * touched.
 */
package com.weldetra.android.baby.ui.home;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.chat.ChatManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeAppBarViewModel_MembersInjector implements MembersInjector<HomeAppBarViewModel> {
  public final Provider<BabyAccountManager> babyAccountManagerProvider;
  public final Provider<ChatManager> chatManagerProvider;

  public HomeAppBarViewModel_MembersInjector(Provider<BabyAccountManager> babyAccountManagerProvider, Provider<ChatManager> chatManagerProvider) {
    this.babyAccountManagerProvider = babyAccountManagerProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  @Override
  public void injectMembers(HomeAppBarViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      babyAccountManagerProvider.get();
      instance.chatManager = chatManagerProvider.get();
    }
  }
}
