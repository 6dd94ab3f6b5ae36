/*
 * Empty PushLinkDispatcherFactory whose behaviour all comes from the interface.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.prime.link.CommunityLinkDispatcher;

class BabyPushLinkDispatcherFactory implements CommunityLinkDispatcher.PushLinkDispatcherFactory {
  BabyPushLinkDispatcherFactory() {
  }
}
