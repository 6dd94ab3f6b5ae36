/*
 * Sets the loggerManager field of a LoggingService from a LoggerManager provider.
 */
package com.weldetra.android.baby.log;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoggingService_MembersInjector implements MembersInjector<LoggingService> {
  private final Provider<LoggerManager> loggerManagerProvider;

  @Override
  public void injectMembers(LoggingService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called once per injection, so each service instance receives whatever the provider
    // returns at that moment; a null instance is rejected before the provider is touched.
    instance.loggerManager = loggerManagerProvider.get();
  }

  private LoggingService_MembersInjector(Provider<LoggerManager> loggerManagerProvider) {
    assert loggerManagerProvider != null;
    this.loggerManagerProvider = loggerManagerProvider;
  }

  public static MembersInjector<LoggingService> create(
      Provider<LoggerManager> loggerManagerProvider) {
    return new LoggingService_MembersInjector(loggerManagerProvider);
  }
}
