/*
 * Dagger factory for CommunityLinkDispatcher: the shared INSTANCE takes no dependencies, and each
 * get call builds a new dispatcher.
 */
package com.weldetra.android.prime.link;

import dagger.internal.Factory;

public final class CommunityLinkDispatcher_Factory implements Factory<CommunityLinkDispatcher> {
  public static final CommunityLinkDispatcher_Factory INSTANCE = new CommunityLinkDispatcher_Factory();

  @Override
  public CommunityLinkDispatcher get() {
    return new CommunityLinkDispatcher();
  }
}
