/*
 * Injects the three dependencies a BlurrBaseActivity needs, and offers the chat service and build
 * info steps as static helpers so that injectors for subclasses can reuse them. injectMembers
 * rejects a null activity and hands the account-missing handler to the PrimeBaseActivity injector.
 * It then resolves each remaining Provider once and stores the result in the activity's matching
 * field.
 */
package com.weldetra.android.blurr.chat.ui;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.user.AccountMissingHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlurrBaseActivity_MembersInjector implements MembersInjector<BlurrBaseActivity> {
  public final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public final Provider<ChatService> chatServiceProvider;

  public final Provider<BuildInfo> buildInfoProvider;

  public BlurrBaseActivity_MembersInjector(Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<ChatService> chatServiceProvider,
      Provider<BuildInfo> buildInfoProvider) {
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    this.chatServiceProvider = chatServiceProvider;
    this.buildInfoProvider = buildInfoProvider;
  }

  @Override
  public void injectMembers(BlurrBaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited handler is set first and is given the Provider rather than a resolved object,
    // so the PrimeBaseActivity injector decides when to call get().
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider);
    instance.chatService = chatServiceProvider.get();
    instance.buildInfo = buildInfoProvider.get();
  }

  /**
   * This static form does no null check, so a caller must check the instance first, as every
   * injectMembers in these classes does.
   */
  public static void injectChatService(BlurrBaseActivity instance, Provider<ChatService> chatServiceProvider) {
    instance.chatService = chatServiceProvider.get();
  }

  /**
   * Each call resolves the provider again, so an unscoped provider yields a new BuildInfo every
   * time.
   */
  public static void injectBuildInfo(BlurrBaseActivity instance, Provider<BuildInfo> buildInfoProvider) {
    instance.buildInfo = buildInfoProvider.get();
  }
}
