/*
 * Populates a CommunityHomeRnFragment with a chat lifecycle manager, an RNPubSub and a
 * ChatManager, taking each from its own provider and assigning every field in one injectMembers
 * call.
 */
package com.weldetra.android.prime.community.rn;

import com.weldetra.android.blurr.chat.utils.ChatLifecycleManager;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.freeway.pubsub.RNPubSub;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommunityHomeRnFragment_MembersInjector implements MembersInjector {
  public final Provider<ChatLifecycleManager> chatLifecycleManagerProvider;

  public final Provider<RNPubSub> rnPubSubProvider;

  public final Provider<ChatManager> chatManagerProvider;

  public CommunityHomeRnFragment_MembersInjector(Provider<ChatLifecycleManager> chatLifecycleManagerProvider, Provider<RNPubSub> rnPubSubProvider, Provider<ChatManager> chatManagerProvider) {
    this.chatLifecycleManagerProvider = chatLifecycleManagerProvider;
    this.rnPubSubProvider = rnPubSubProvider;
    this.chatManagerProvider = chatManagerProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    CommunityHomeRnFragment fragment = (CommunityHomeRnFragment) instance;
    if (fragment == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    fragment.chatLifecycleManager = chatLifecycleManagerProvider.get();
    // pubSub and rnPubSub come from the same provider through two separate get() calls. They hold
    // one object only if that provider returns a shared instance; a provider that creates an
    // object per call gives the fragment two different ones.
    fragment.pubSub = rnPubSubProvider.get();
    fragment.rnPubSub = rnPubSubProvider.get();
    fragment.chatManager = chatManagerProvider.get();
  }

}
