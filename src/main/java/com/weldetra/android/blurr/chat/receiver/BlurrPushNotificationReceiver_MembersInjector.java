/*
 * Gives a BlurrPushNotificationReceiver its notifications dependency through Dagger's
 * MembersInjector contract. The constructor stores one Provider, and injectMembers passes that
 * Provider itself to the receiver, so no Notifications object is built during injection.
 */
package com.weldetra.android.blurr.chat.receiver;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlurrPushNotificationReceiver_MembersInjector implements MembersInjector<BlurrPushNotificationReceiver> {
  public final Provider<BlurrPushNotificationReceiver.Notifications> notificationsProvider;

  public BlurrPushNotificationReceiver_MembersInjector(Provider<BlurrPushNotificationReceiver.Notifications> notificationsProvider) {
    this.notificationsProvider = notificationsProvider;
  }

  @Override
  public void injectMembers(BlurrPushNotificationReceiver instance) {
    // A null target throws NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // the receiver keeps the provider itself and resolves it later
    instance.notifications = notificationsProvider;
  }
}
