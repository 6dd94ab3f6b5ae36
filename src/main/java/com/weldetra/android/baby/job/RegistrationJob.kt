/*
 * Fetches the device's Firebase Cloud Messaging token and records it once through LocalClient,
 * running as periodic WorkManager work. doWork returns failure early when there is no auth token,
 * when the stored glow.GCM.fetched flag is already set, or when Google Play services are
 * unavailable. Otherwise it blocks the worker thread until the token task completes. A non-empty
 * token is stored as a gcm_token change under a SystemParent, and only then is the flag set, so
 * later runs stop at the flag check. schedule swaps any earlier request for a daily one.
 */
package com.weldetra.android.baby.job

import android.app.Application
import android.content.Context
import android.text.TextUtils

import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.weldetra.android.baby.account.BabyAccountManager
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.SystemParent
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.common.util.concurrent.SettableFuture
import com.google.firebase.messaging.FirebaseMessaging

import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Periodically register for FCM.
 */
class RegistrationJob(private val appContext: Application,
                      params: WorkerParameters,
                      val accountManager: BabyAccountManager,
                      val localClient: LocalClient) : Worker(appContext, params) {

    override fun doWork(): Result {
        // Make sure token ready
        if (TextUtils.isEmpty(accountManager.authToken)) {
            Timber.d("User token not ready")
            return Result.failure()
        }

        // Get pref
        val pref = LocalUserPref(appContext)

        // If it is already done, we don't need to do again.
        if (pref.getBoolean2("glow.GCM.fetched", false)) {
            Timber.d("Gcm already registered")
            return Result.failure()
        }

        // Make sure Google Play services are available
        val api = GoogleApiAvailability.getInstance()
        val fcmCheck = api.isGooglePlayServicesAvailable(appContext)
        if (fcmCheck != ConnectionResult.SUCCESS) {
            Timber.d("Google API is not available. ResultCode: $fcmCheck")
            return Result.failure()
        }

        // Get FCM token
        val future = SettableFuture.create<String>()
        val firebaseMessaging = FirebaseMessaging.getInstance()
        // The listener moves the Task outcome into the future: an error or a cancellation becomes
        // an exception, and anything else becomes the token value.
        firebaseMessaging.token.addOnCompleteListener { task ->
            val exception = task.exception ?: if (task.isCanceled) CancellationException("Task was cancelled") else null
            if (exception != null) {
                future.setException(exception)
            } else {
                future.set(task.result)
            }
        }

        try {
            // Blocks until the listener fills the future; a failed token task surfaces here as
            // ExecutionException.
            val registrationId = future.get()!!

            Timber.d("The registration id was received")

            // An empty token skips both the change and the flag, so a later daily run asks again.
            if (!TextUtils.isEmpty(registrationId)) {
                val builder = Change.Builder()
                builder.parent = SystemParent()
                builder.key = "gcm_token"
                builder.value = registrationId
                val registrationChange = builder.build()
                // handleBlocking runs before the flag is written, so if it throws, the flag stays
                // false.
                localClient.handleBlocking(registrationChange)

                // Mark it as completed
                pref.putBoolean("glow.GCM.fetched", true)
            }
        } catch (e: InterruptedException) {
            // An interrupted wait or failed token task is only printed. The flag stays unset, so
            // the next daily run tries again, yet this run reports success.
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }

        return Result.success()
    }

    companion object {
        /**
         * Schedule register gcm
         *
         * @param context Context
         */
        @JvmStatic
        fun schedule(context: Context) {
            // Schedule daily-check
            val request = PeriodicWorkRequest.Builder(RegistrationJob::class.java, 1, TimeUnit.DAYS)
                .addTag("noah.RegistrationJob")
                .build()
            val instance = WorkManager.getInstance(context)
            // Cancelling by tag before enqueueing means repeated calls replace the earlier
            // periodic request instead of adding another daily run.
            instance.cancelAllWorkByTag("noah.RegistrationJob")
            instance.enqueue(request)
        }
    }
}
