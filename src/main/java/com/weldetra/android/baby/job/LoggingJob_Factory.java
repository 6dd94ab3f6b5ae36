/*
 * Builds a LoggingJob from three providers, combining the application, the worker parameters and
 * the LoggerManager into one Factory whose get() is its only entry point.
 */
package com.weldetra.android.baby.job;

import android.app.Application;

import androidx.work.WorkerParameters;

import com.weldetra.android.baby.di.AppModule_ApplicationFactory;
import com.weldetra.android.baby.log.LoggerManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LoggingJob_Factory implements Factory<LoggingJob> {
  public final Provider<Application> applicationProvider;

  public final Provider<WorkerParameters> workerParametersProvider;

  public final Provider<LoggerManager> loggerManagerProvider;

  public LoggingJob_Factory(AppModule_ApplicationFactory applicationProvider,
      InstanceFactory workerParametersProvider,
      Provider<LoggerManager> loggerManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.workerParametersProvider = workerParametersProvider;
    this.loggerManagerProvider = loggerManagerProvider;
  }

  @Override
  public final LoggingJob get() {
    // Each call asks every provider again and returns a fresh LoggingJob; nothing is cached here,
    // so any sharing depends on the providers themselves.
    return new LoggingJob(applicationProvider.get(), workerParametersProvider.get(), loggerManagerProvider.get());
  }
}
