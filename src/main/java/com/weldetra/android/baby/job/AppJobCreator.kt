/*
 * Maps the string tags of scheduled jobs to job instances from injected providers, so the job
 * library can build the right job for each tag.
 */
package com.weldetra.android.baby.job

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator

import javax.inject.Provider

class AppJobCreator(
    private val syncJobProvider: Provider<SyncJob>,
    private val loggingJobProvider: Provider<LoggingJob>,
    private val registrationJobProvider: Provider<RegistrationJob>,
    private val uploadPhotoJobProvider: Provider<UploadPhotoJob>
) : JobCreator {
  /**
   * All three sync tags resolve to the same SyncJob provider; any tag not listed returns null,
   * meaning this creator does not handle it.
   */
  override fun create(tag: String): Job? {
    return when (tag) {
      "glow.syncJob" -> syncJobProvider.get()
      "glow.syncJob.now" -> syncJobProvider.get()
      "glow.syncJob.now_and_ad" -> syncJobProvider.get()
      "noah.RegistrationJob" -> registrationJobProvider.get()
      "noah.UploadPhotoJob" -> uploadPhotoJobProvider.get()
      "noah.LoggingJob" -> loggingJobProvider.get()
      else -> null
    }
  }
}
