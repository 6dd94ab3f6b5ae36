/*
 * Supplies an InitChatActivity with a chat service and build info through Dagger's MembersInjector
 * contract. Unlike the other activity injectors in these classes, it calls no other injector:
 * injectMembers checks for null, then resolves each Provider once and writes both fields directly.
 */
package com.weldetra.android.blurr.chat.ui.gating;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.prime.community.di.BuildInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitChatActivity_MembersInjector implements MembersInjector<InitChatActivity> {
  public final Provider<ChatService> chatServiceProvider;

  public final Provider<BuildInfo> buildInfoProvider;

  public InitChatActivity_MembersInjector(Provider<ChatService> chatServiceProvider,
      Provider<BuildInfo> buildInfoProvider) {
    this.chatServiceProvider = chatServiceProvider;
    this.buildInfoProvider = buildInfoProvider;
  }

  @Override
  public void injectMembers(InitChatActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.chatService = chatServiceProvider.get();
    instance.buildInfo = buildInfoProvider.get();
  }
}
