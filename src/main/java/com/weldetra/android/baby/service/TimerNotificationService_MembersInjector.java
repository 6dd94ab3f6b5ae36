/*
 * Sets TimerNotificationService's package-private notificationHelper from a Provider, and the
 * service triggers this through its component in onCreate. create is the only way to build one,
 * and injectMembers throws NullPointerException on a null instance. Whether every service gets the
 * same helper depends on the provider's scoping.
 */
package com.weldetra.android.baby.service;

import com.weldetra.android.baby.util.NotificationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimerNotificationService_MembersInjector
    implements MembersInjector<TimerNotificationService> {
  private final Provider<NotificationHelper> notificationHelperProvider;

  private TimerNotificationService_MembersInjector(
      Provider<NotificationHelper> notificationHelperProvider) {
    assert notificationHelperProvider != null;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  @Override
  public void injectMembers(TimerNotificationService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.notificationHelper = notificationHelperProvider.get();
  }

  public static MembersInjector<TimerNotificationService> create(
      Provider<NotificationHelper> notificationHelperProvider) {
    return new TimerNotificationService_MembersInjector(notificationHelperProvider);
  }
}
