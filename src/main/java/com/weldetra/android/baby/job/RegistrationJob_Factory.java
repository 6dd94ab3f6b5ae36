/*
 * Supplies RegistrationJob instances by pulling four dependencies from providers: the application,
 * the worker parameters, the BabyAccountManager and the LocalClient. The constructor only stores
 * the providers; all work happens in get().
 */
package com.weldetra.android.baby.job;

import android.app.Application;

import androidx.work.WorkerParameters;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.di.AppModule_ApplicationFactory;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.LocalClient_Factory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegistrationJob_Factory implements Factory<RegistrationJob> {
  public final Provider<Application> applicationProvider;

  public final Provider<WorkerParameters> workerParametersProvider;

  public final Provider<BabyAccountManager> babyAccountManagerProvider;

  public final Provider<LocalClient> localClientProvider;

  public RegistrationJob_Factory(AppModule_ApplicationFactory applicationProvider,
      Provider<WorkerParameters> workerParametersProvider,
      Provider<BabyAccountManager> babyAccountManagerProvider,
      LocalClient_Factory localClientProvider) {
    this.applicationProvider = applicationProvider;
    this.workerParametersProvider = workerParametersProvider;
    this.babyAccountManagerProvider = babyAccountManagerProvider;
    this.localClientProvider = localClientProvider;
  }

  @Override
  public final RegistrationJob get() {
    // Providers are read in constructor-argument order and a new RegistrationJob is made per call;
    // if a provider's get() throws, no job is built.
    return new RegistrationJob(applicationProvider.get(), workerParametersProvider.get(), babyAccountManagerProvider.get(), localClientProvider.get());
  }
}
