package com.weldetra.android.baby.di;

import com.weldetra.android.prime.link.CommunityLinkDispatcher;

class CommunityModule$4 implements CommunityLinkDispatcher.PushLinkDispatcherFactory {
  CommunityModule$4() {
  }
}
