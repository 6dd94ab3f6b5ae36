/*
 * Fills a ConversationActivity's fields by running the base-class injection steps before its own.
 * injectMembers rejects a null activity and lets the PrimeBaseActivity injector set the
 * account-missing handler. It reuses the BlurrBaseActivity static helpers for chat service and
 * build info, then sets the notification helper and the chat manager. The six Providers are fixed
 * at construction and are shared by every injection this object performs.
 */
package com.weldetra.android.blurr.chat.ui.conversation;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity_MembersInjector;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.utils.NotificationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationActivity_MembersInjector implements MembersInjector<ConversationActivity> {
  public final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public final Provider<ChatService> chatServiceProvider;

  public final Provider<BuildInfo> buildInfoProvider;

  public final Provider<UserInfo> userInfoProvider;

  public final Provider<NotificationHelper> notificationHelperProvider;

  public final Provider<ChatManager> chatManagerProvider;

  public ConversationActivity_MembersInjector(Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<ChatService> chatServiceProvider,
      Provider<BuildInfo> buildInfoProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<ChatManager> chatManagerProvider) {
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    this.chatServiceProvider = chatServiceProvider;
    this.buildInfoProvider = buildInfoProvider;
    this.userInfoProvider = userInfoProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  @Override
  public void injectMembers(ConversationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set first, in the same order that BlurrBaseActivity's own injector
    // uses, so both activities receive their base dependencies the same way.
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider);
    BlurrBaseActivity_MembersInjector.injectChatService(instance, chatServiceProvider);
    BlurrBaseActivity_MembersInjector.injectBuildInfo(instance, buildInfoProvider);
    // user info is resolved but not kept
    userInfoProvider.get();
    // The activity's own fields are set last; if one of the earlier providers throws, these two
    // stay unset.
    instance.notificationHelper = notificationHelperProvider.get();
    instance.chatManager = chatManagerProvider.get();
  }
}
