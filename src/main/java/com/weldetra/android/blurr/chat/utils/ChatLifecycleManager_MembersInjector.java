/*
 * Sets up a ChatLifecycleManager under Dagger's MembersInjector contract, as
 * ChatLifecycleManager_Factory does right after construction. Three providers are stored, but only
 * the chat manager is written to the instance; a null instance throws first.
 */
package com.weldetra.android.blurr.chat.utils;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatLifecycleManager_MembersInjector implements MembersInjector<ChatLifecycleManager> {
  public final Provider<ChatService> chatServiceProvider;

  public final Provider<UserInfo> userInfoProvider;

  public final Provider<ChatManager> chatManagerProvider;

  public ChatLifecycleManager_MembersInjector(Provider<ChatService> chatServiceProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<ChatManager> chatManagerProvider) {
    this.chatServiceProvider = chatServiceProvider;
    this.userInfoProvider = userInfoProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  @Override
  public void injectMembers(ChatLifecycleManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // chat service and user info are resolved but not kept
    chatServiceProvider.get();
    userInfoProvider.get();
    // The earlier get() calls run first, so a failure while building the chat service or user info
    // stops injection before chatManager is set.
    instance.chatManager = chatManagerProvider.get();
  }
}
