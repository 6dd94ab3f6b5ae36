/*
 * Uploads pending log rows to the server in batches, and prunes rows that were already uploaded
 * once the table grows large. doWork holds the LoggerManager lock for the whole run. It repeatedly
 * reads up to 50 rows with removed=0, converts each row's data to a map, sends the maps in one
 * syncLog call, then flags those rows as removed. The loop ends when no pending rows remain or an
 * upload fails. isEnqueued reports whether any work with this job's tag is waiting.
 */
package com.weldetra.android.baby.job

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils

import androidx.collection.ArrayMap
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.weldetra.android.baby.log.LoggerManager
import com.weldetra.android.baby.storage.db.Log

import org.json.JSONException

import timber.log.Timber

/**
 * log uploading
 */
class LoggingJob(context: Application, workerParameters: WorkerParameters,
                 val loggerManager: LoggerManager) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        // Held across the whole loop so two runs sharing this LoggerManager do not interleave
        // reads and updates of the same rows.
        synchronized(loggerManager) {
            // Example: with 120 pending rows the queries return 50, 50 and 20 rows, and the
            // fourth, empty query runs the cleanup and exits.
            while (true) {
                // fetch the next batch of pending logs
                val logs = Log.fromCursor(
                    loggerManager.dbModel.readableDatabase.query("log", null, "removed=0", null,
                        null, null, null, 50.toString())
                )
                if (logs.size == 0) {
                    // cleaning log database
                    val db = loggerManager.dbModel.writableDatabase
                    val count = DatabaseUtils.queryNumEntries(db, "log")
                    // Uploaded rows are deleted only when the whole table, pending rows included,
                    // holds more than 1000 entries.
                    if (count > 1000L) {
                        db.delete("log", "removed!=0", null)
                    }
                    break
                }
                val logObjects = ArrayList<Any>()
                for (i in 0 until logs.size) {
                    val log = logs[i] as Log
                    // convert each log and add it to the list
                    try {
                        logObjects.add(LoggerManager.jsonToMap(log.data))
                    } catch (e: JSONException) {
                        Timber.e(e, "get log fail")
                    }

                }
                // upload
                val queryMap = ArrayMap<String, Any>()
                queryMap["log_list"] = logObjects
                try {
                    // The count sent is the number of parsed rows, which can be smaller than the
                    // batch; toBlocking().first() waits on the worker thread for the response.
                    loggerManager.logApi.syncLog(queryMap as Map<String, List<Map<String, String>>>, logObjects.size)
                        .toBlocking().first()
                } catch (throwable: Throwable) {
                    Timber.e(throwable, "push log fail")
                    // Leaving here keeps this batch at removed=0, so the next run of doWork reads
                    // it again; this run still returns success.
                    break
                }

                // marking the successfully uploaded logs as removed
                for (i in 0 until logs.size) {
                    val log = logs[i] as Log
                    val db = loggerManager.dbModel.writableDatabase
                    val values = ContentValues()
                    values.put("removed", 1)
                    db.update("log", values, "id=" + log.id, null)
                }
            }
        }

        return Result.success()
    }

    companion object {

        @JvmStatic
        fun isEnqueued(context: Context): Boolean {
            // get() blocks until WorkManager returns the list; only the ENQUEUED state counts, so
            // running or finished work yields false.
            val statuses = WorkManager.getInstance(context).getWorkInfosByTag("noah.LoggingJob").get()
            return statuses.any { it.state == WorkInfo.State.ENQUEUED }
        }
    }
}
