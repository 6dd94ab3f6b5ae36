/*
 * Dagger factory that builds an AppJobCreator wired to the four job providers for sync, logging,
 * registration and photo upload. The constructor only stores the providers, and each get() call
 * makes a new creator.
 */
package com.weldetra.android.baby.job;

import dagger.internal.Factory;

public final class AppJobCreator_Factory implements Factory<AppJobCreator> {
  public final javax.inject.Provider<SyncJob> syncJobProvider;

  public final javax.inject.Provider<LoggingJob> loggingJobProvider;

  public final javax.inject.Provider<RegistrationJob> registrationJobProvider;

  public final javax.inject.Provider<UploadPhotoJob> uploadPhotoJobProvider;

  public AppJobCreator_Factory(javax.inject.Provider<SyncJob> syncJobProvider,
      javax.inject.Provider<LoggingJob> loggingJobProvider,
      javax.inject.Provider<RegistrationJob> registrationJobProvider,
      javax.inject.Provider<UploadPhotoJob> uploadPhotoJobProvider) {
    this.syncJobProvider = syncJobProvider;
    this.loggingJobProvider = loggingJobProvider;
    this.registrationJobProvider = registrationJobProvider;
    this.uploadPhotoJobProvider = uploadPhotoJobProvider;
  }

  @Override
  public AppJobCreator get() {
    // The providers themselves are passed, not jobs taken from them, so the creator chooses when
    // each job is obtained.
    return new AppJobCreator(syncJobProvider, loggingJobProvider, registrationJobProvider, uploadPhotoJobProvider);
  }
}
