/*
 * Injects a RequestInActivity with account, chat, build, user, group and chat manager
 * dependencies. injectMembers rejects a null activity and passes the inherited account-missing
 * handler, chat service and build info to the PrimeBaseActivity and BlurrBaseActivity injectors.
 * It then writes four fields from the providers. Compared with the message activity injector, it
 * takes no photo store or notification helper.
 */
package com.weldetra.android.blurr.chat.ui.request;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity_MembersInjector;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestInActivity_MembersInjector implements MembersInjector<RequestInActivity> {
  public final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public final Provider<ChatService> chatServiceProvider;

  public final Provider<BuildInfo> buildInfoProvider;

  public final Provider<UserInfo> userInfoProvider;

  public final Provider<GroupService> groupServiceProvider;

  public final Provider<ChatManager> chatManagerProvider;

  public RequestInActivity_MembersInjector(Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<ChatService> chatServiceProvider,
      Provider<BuildInfo> buildInfoProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<ChatManager> chatManagerProvider) {
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    this.chatServiceProvider = chatServiceProvider;
    this.buildInfoProvider = buildInfoProvider;
    this.userInfoProvider = userInfoProvider;
    this.groupServiceProvider = groupServiceProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  @Override
  public void injectMembers(RequestInActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base steps run in the same order as in BlurrBaseActivity's own injector, so the
    // inherited fields are ready before the activity's own fields.
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider);
    BlurrBaseActivity_MembersInjector.injectChatService(instance, chatServiceProvider);
    BlurrBaseActivity_MembersInjector.injectBuildInfo(instance, buildInfoProvider);
    instance.userInfo = userInfoProvider.get();
    // This is another get() on the provider already handed to the base step; whether both fields
    // end up holding one handler depends on that provider's scope.
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
    instance.groupService = groupServiceProvider.get();
    // The chat manager is assigned last; if an earlier provider throws, this field stays unset.
    instance.chatManager = chatManagerProvider.get();
  }
}
