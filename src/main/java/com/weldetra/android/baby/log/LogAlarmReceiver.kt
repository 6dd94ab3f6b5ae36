/*
 * On any broadcast it receives, schedules LoggingJob as unique work named noah.LoggingJob that
 * waits for a network connection, unless LoggingJob.isEnqueued reports it is already queued.
 */
package com.weldetra.android.baby.log

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.weldetra.android.baby.job.LoggingJob
import java.util.concurrent.TimeUnit

/**
 * BroadcastReceiver that enqueues the logging job when it is not already enqueued.
 */
class LogAlarmReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent) {
    // REPLACE cancels any pending work under this name. Because of this check, a job that
    // isEnqueued already reports as queued is left alone rather than restarted.
    if (!LoggingJob.isEnqueued(context)) {
      val constraints = Constraints.Builder()
          .setRequiredNetworkType(NetworkType.CONNECTED)
          .build()
      val workRequest = OneTimeWorkRequest.Builder(LoggingJob::class.java)
          .addTag("noah.LoggingJob")
          .setConstraints(constraints)
          .setInitialDelay(1, TimeUnit.MILLISECONDS)
          .build()
      WorkManager.getInstance(context)
          .enqueueUniqueWork(
              "noah.LoggingJob",
              ExistingWorkPolicy.REPLACE,
              workRequest
          )
    }
  }
}
