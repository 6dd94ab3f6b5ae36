/*
 * Runs one of three jobs picked by `kind`, casting the four untyped constructor values to the
 * types that job expects. Kind 0 enriches an analytics event, stores it as a JSON row in the `log`
 * table, logs its name to Crashlytics and enqueues a unique WorkManager upload job. Kind 1 looks
 * up a backend in `defaultScheduler.c`, passes the event through it and schedules a
 * `MultiTaskCriticalSection`, reporting the outcome through the callback's `b`. Any other kind
 * forwards media load data to the listener's `S`.
 */
package app.tasks.runnables

import android.content.ContentValues
import android.os.Bundle
import androidx.collection.ArrayMap
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.tasks.sections.MultiTaskCriticalSection
import com.weldetra.android.baby.base.BabyApplication
import com.weldetra.android.baby.job.LoggingJob
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import java.util.Locale
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Every branch casts `owner`, `payload`, `data` and `extra` unchecked, so values that do not match
 * `kind` throw ClassCastException only when `run` executes.
 */
class MultiTaskRunnable(
	val owner: Any,
	val payload: Any,
	val data: Any,
	val extra: Any,
	val kind: Int,
) : Runnable {
	override fun run() {
		when (kind) {
		0 -> {
			val app = owner as BabyApplication
			val event = payload as String
			val props = data as MutableMap<String, String?>
			val gson = extra as Gson
			val loggerManager = app.loggerManager
			// The caller's map is copied rather than changed, and the fixed keys set below
			// overwrite any keys of the same name in `props`.
			val eventProps: MutableMap<String, String?> = ArrayMap()
			eventProps.putAll(props)
			eventProps["event_name"] = event
			// Whole seconds since the epoch, for example 1700000000123 ms becomes "1700000000".
			eventProps["event_time"] =
				(System.currentTimeMillis() / 1000L).toString()
			eventProps["device_id"] = loggerManager.deviceId
			eventProps["version"] = loggerManager.appVersion
			eventProps["locale"] = Locale.getDefault().toString()
			eventProps["current_baby_id"] =
				loggerManager.babyPref.currentBabyId(0L).toString()
			val userId = loggerManager.userPref.userId(0L)
			// A user id of 0 means none, so events without a signed-in user have no `user_id` key
			// at all.
			if (userId != 0L) {
				eventProps["user_id"] = userId.toString()
			}

			// The stored row uses the logger manager's Gson, while the passed `gson` serves only
			// the debug line at the end.
			val json = loggerManager.gson.toJson(eventProps)
			val db = loggerManager.dbModel.writableDatabase
			val args = ContentValues()
			args.put("data", json)
			db.insert("log", null, args)

			FirebaseCrashlytics.getInstance().log(event)
			val bundle = Bundle()

			// Schedule an upload of the stored logs unless one is already pending
			val context = app.getApplicationContext()
			if (!LoggingJob.isEnqueued(context)) {
				val constraints = Constraints.Builder()
					.setRequiredNetworkType(NetworkType.CONNECTED)
					.build()
				val request = OneTimeWorkRequest.Builder(
					LoggingJob::class.java
				)
					.addTag("noah.LoggingJob")
					.setConstraints(constraints)
					.setInitialDelay(5000, TimeUnit.MILLISECONDS)
					.build()
				// REPLACE under the same unique name means a request that slips past the check
				// above supersedes the pending one, restarting its 5-second delay.
				WorkManager.getInstance(context)
					.enqueueUniqueWork("noah.LoggingJob", ExistingWorkPolicy.REPLACE, request)
			}
			// The debug line prints the caller's original properties, not the enriched map that
			// was stored.
			Timber.d("Logging: " + event + "/" + gson.toJson(props))
		}
		1 -> {
			val defaultScheduler = owner as DefaultScheduler
			val transportContext1 = payload as TransportContext
			val transportScheduleCallback =
				data as TransportScheduleCallback
			val eventInternal = extra as EventInternal
			val logger = DefaultScheduler.f
			try {
				val backend: TransportBackend? =
					defaultScheduler.c[transportContext1.b()]
				// With no backend the event is not scheduled, and the callback receives an
				// IllegalArgumentException.
				if (backend == null) {
					val message = String.format(
						"Transport backend '%s' is not registered", transportContext1.b()
					)
					logger.warning(message)
					transportScheduleCallback.b(
						IllegalArgumentException(
							message
						)
					)
				} else {
					val createMetadata: EventInternal = backend.a(eventInternal)
					// The backend's result travels inside a kind-4 critical section, and success
					// is then reported to the callback with null.
					defaultScheduler.e.c(MultiTaskCriticalSection(defaultScheduler, transportContext1, 4, createMetadata))
					transportScheduleCallback.b(null)
				}
			} catch (e: java.lang.Exception) {
				logger.warning("Error scheduling event " + e.message)
				transportScheduleCallback.b(e)
			}
		}
		else -> {
			val dispatcher = owner as MediaSourceEventListener.EventDispatcher
			val mediaSourceEventListener = payload as MediaSourceEventListener
			val mediaPeriodId = data as MediaSource.MediaPeriodId
			val mediaLoadData = extra as MediaLoadData
			mediaSourceEventListener.S(
				dispatcher.a,
				mediaPeriodId,
				mediaLoadData
			)
		}
		}
	}
}
