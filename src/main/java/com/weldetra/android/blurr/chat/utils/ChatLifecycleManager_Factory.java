/*
 * Creates a ChatLifecycleManager with its no-argument constructor, then passes it to the stored
 * MembersInjector before returning it, so each get() returns a new instance whose fields are
 * already set.
 */
package com.weldetra.android.blurr.chat.utils;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ChatLifecycleManager_Factory implements Factory<ChatLifecycleManager> {
  public final MembersInjector<ChatLifecycleManager> membersInjector;

  public ChatLifecycleManager_Factory(MembersInjector<ChatLifecycleManager> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ChatLifecycleManager get() {
    ChatLifecycleManager manager = new ChatLifecycleManager();
    membersInjector.injectMembers(manager);
    return manager;
  }
}
