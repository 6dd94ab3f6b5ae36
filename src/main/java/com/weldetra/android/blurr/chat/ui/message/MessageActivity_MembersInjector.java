/*
 * Injects a MessageActivity, which takes the most providers of the activities handled in these
 * classes: account, chat, build, user, group, photo store, notification and chat manager.
 * injectMembers checks for null and runs the PrimeBaseActivity and BlurrBaseActivity steps for
 * inherited fields. It then writes seven fields from the providers. The chat service provider's
 * get() therefore runs twice per injection, once in the base helper and once here. The
 * account-missing handler provider is both handed to the base step and called here.
 */
package com.weldetra.android.blurr.chat.ui.message;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity_MembersInjector;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.android.trion.utils.NotificationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageActivity_MembersInjector implements MembersInjector<MessageActivity> {
  public final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public final Provider<ChatService> chatServiceProvider;

  public final Provider<BuildInfo> buildInfoProvider;

  public final Provider<UserInfo> userInfoProvider;

  public final Provider<GroupService> groupServiceProvider;

  public final Provider<PhotoStore> photoStoreProvider;

  public final Provider<NotificationHelper> notificationHelperProvider;

  public final Provider<ChatManager> chatManagerProvider;

  public MessageActivity_MembersInjector(Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<ChatService> chatServiceProvider,
      Provider<BuildInfo> buildInfoProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<PhotoStore> photoStoreProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<ChatManager> chatManagerProvider) {
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    this.chatServiceProvider = chatServiceProvider;
    this.buildInfoProvider = buildInfoProvider;
    this.userInfoProvider = userInfoProvider;
    this.groupServiceProvider = groupServiceProvider;
    this.photoStoreProvider = photoStoreProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  @Override
  public void injectMembers(MessageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields come first, in the same order as in the BlurrBaseActivity injector.
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider);
    BlurrBaseActivity_MembersInjector.injectChatService(instance, chatServiceProvider);
    BlurrBaseActivity_MembersInjector.injectBuildInfo(instance, buildInfoProvider);
    // The activity's own fields follow, each from a separate get() call on its provider.
    instance.userInfo = userInfoProvider.get();
    // This is a new get() on a provider already passed to the base step, so with an unscoped
    // provider this field may hold a different object than the one the base step set.
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
    instance.groupService = groupServiceProvider.get();
    instance.photoStore = photoStoreProvider.get();
    // This is a second get() after the one inside injectChatService; the same scope rule decides
    // whether both calls return one ChatService.
    instance.chatService = chatServiceProvider.get();
    instance.notificationHelper = notificationHelperProvider.get();
    // The chat manager is set last, so a throwing provider above leaves it unset.
    instance.chatManager = chatManagerProvider.get();
  }
}
