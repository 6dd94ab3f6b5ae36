/*
 * Dagger members injector for CommunityHomeBrizo. create stores six providers, and each
 * injectMembers call sets six fields on the given instance. Four fields get a value from their
 * provider at once, while userInfo and accountMissingHandler get DoubleCheck lazy wrappers, so
 * those are obtained only when first asked for and then reused by that wrapper. A null instance is
 * rejected with NullPointerException before any field is set.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.blurr.chat.client.ChatClient;
import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CommunityHomeBrizo_MembersInjector implements MembersInjector<CommunityHomeBrizo> {
  private final Provider<ChatClient> chatClientProvider;

  private final Provider<ChatService> chatServiceProvider;

  private final Provider<UserInfo> userInfoProvider;

  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<GroupService> groupServiceProvider;

  private final Provider<PackManager> packManagerProvider;

  @Override public void injectMembers(CommunityHomeBrizo instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.chatClient = chatClientProvider.get();
    instance.chatService = chatServiceProvider.get();
    // A new lazy wrapper is made on every injection, so two injected instances share the cached
    // value only if the provider itself returns a shared one.
    instance.userInfo = DoubleCheck.lazy(userInfoProvider);
    instance.accountMissingHandler = DoubleCheck.lazy(accountMissingHandlerProvider);
    instance.groupService = groupServiceProvider.get();
    instance.packManager = packManagerProvider.get();
  }

  /**
   * The asserts only check when assertions are enabled; otherwise a null provider is stored and
   * fails when injectMembers runs.
   */
  private CommunityHomeBrizo_MembersInjector(Provider<ChatClient> chatClientProvider, Provider<ChatService> chatServiceProvider, Provider<UserInfo> userInfoProvider, Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<GroupService> groupServiceProvider, Provider<PackManager> packManagerProvider) {  
    assert chatClientProvider != null;
    this.chatClientProvider = chatClientProvider;
    assert chatServiceProvider != null;
    this.chatServiceProvider = chatServiceProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
    assert packManagerProvider != null;
    this.packManagerProvider = packManagerProvider;
  }

  /**
   * The parameter order must match the constructor, since the providers are passed straight
   * through by position.
   */
  public static MembersInjector<CommunityHomeBrizo> create(Provider<ChatClient> chatClientProvider, Provider<ChatService> chatServiceProvider, Provider<UserInfo> userInfoProvider, Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<GroupService> groupServiceProvider, Provider<PackManager> packManagerProvider) {  
    return new CommunityHomeBrizo_MembersInjector(chatClientProvider, chatServiceProvider, userInfoProvider, accountMissingHandlerProvider, groupServiceProvider, packManagerProvider);
  }
}
