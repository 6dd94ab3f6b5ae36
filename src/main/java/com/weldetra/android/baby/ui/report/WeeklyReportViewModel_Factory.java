/*
 * Dagger-style factory whose get builds a new WeeklyReportViewModel on every call, using the
 * Application the provider returns at that moment.
 */
package com.weldetra.android.baby.ui.report;

import android.app.Application;

import com.weldetra.android.baby.di.AppModule_ApplicationFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeeklyReportViewModel_Factory implements Factory {
  public final Provider<Application> applicationProvider;

  public WeeklyReportViewModel_Factory(AppModule_ApplicationFactory applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public final Object get() {
    return new WeeklyReportViewModel(applicationProvider.get());
  }
}
