/*
 * Runs one round of data synchronization for a signed-in user as one-time WorkManager work. With
 * no auth token, doWork returns success without syncing. Otherwise it asks the BundleManager to
 * check for updates, pushes pending local items, and pulls server data only if the push succeeded.
 * It then enqueues photo uploads and emits event_sync_finished through RNPubSub. schedule replaces
 * any queued run tagged glow.syncJob.now with a fresh one.
 */
package com.weldetra.android.baby.job

import android.content.Context
import android.text.TextUtils

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.weldetra.android.baby.account.BabyAccountManager
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.baby.sync.Synchronizer
import com.weldetra.android.freeway.bundle.BundleManager
import com.weldetra.android.freeway.pubsub.RNPubSub

import java.util.concurrent.TimeUnit

/**
 * Worker which kicks off the baby-data-sync process.
 */
class SyncJob(private val appContext: Context,
              params: WorkerParameters,
              val accountManager: BabyAccountManager,
              val synchronizer: Synchronizer,
              @JvmField var bundleManager: BundleManager,
              @JvmField var pubSub: RNPubSub,
              dfpAdsManager: DFPAdsManager): Worker(appContext, params) {

    override fun doWork(): Result {
        // Make sure the user is signed in
        if (TextUtils.isEmpty(accountManager.authToken)) {
            return Result.success()
        }

        // check bundle updates
        bundleManager.checkForUpdate()

        // do sync
        synchronized(synchronizer) {
            // Locking the synchronizer keeps this push and pull from interleaving with other code
            // that locks it; a failed push skips the pull, so pulling happens only after pending
            // items went out.
            val ok = synchronizer.pusher.pushPendingItems()
            if (ok) {
                synchronizer.puller.pullSafely()
            }
        }

        // upload photos
        UploadPhotoJob.enqueueUpload(appContext)

        // Emitted whether or not the push succeeded.
        pubSub.emitEvent("event_sync_finished", false, null)

        return Result.success()
    }

    companion object {

        /**
         * Schedule data sync
         *
         * @param context Context
         */
        @JvmStatic
        fun schedule(context: Context) {
            // The 1 ms initial delay lets the request start almost immediately.
            val request = OneTimeWorkRequest.Builder(SyncJob::class.java)
                .setInitialDelay(1, TimeUnit.MILLISECONDS)
                .addTag("glow.syncJob.now")
                .build()

            val instance = WorkManager.getInstance(context)
            // Cancelling the tag first means repeated calls collapse into the newest request
            // instead of queueing several syncs.
            instance.cancelAllWorkByTag("glow.syncJob.now")
            instance.enqueue(request)
        }
    }
}
