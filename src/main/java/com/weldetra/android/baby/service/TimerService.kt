/*
 * Keeps a set of running timer records held by TimerRecordsManager and shows one notification per
 * record, refreshing them once a second. onCreate restores the records from prefs and starts a
 * java.util.Timer whose UpdateTimerTask prunes stale records and calls updateNtfStatus. When no
 * records remain, updateNtfStatus stops the timer and the service; otherwise it pins one record's
 * notification with startForeground and posts the rest through NotificationManager. onStartCommand
 * reads the baby id, action and record type extras: start creates a record off the main thread,
 * dismiss removes one, and any other action is handed to the record itself. The records map is
 * reached from the timer thread, the main thread and Rx callbacks, so code either locks on it or
 * copies it first.
 */
package com.weldetra.android.baby.service

import android.app.ActivityManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.weldetra.android.baby.data.NotificationID
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.service.TimerRecordsManager.RecordType
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import dagger.android.AndroidInjection
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import app.service.timer.RecordCreateCall

class TimerService : Service() {

    @Inject lateinit var localUserPrefs: LocalUserPref
    @Inject lateinit var localClient: LocalClient
    @Inject lateinit var babyPref: BabyPref
    @Inject lateinit var userPref: UserPref
    @Inject lateinit var babyLogHelper: BabyLogHelper
    @Inject lateinit var babyReader: BabyReader
    @Inject lateinit var recordsManager: TimerRecordsManager

    /**
     * Lazy, so getSystemService runs only after the service has been attached to its Context.
     */
    private val _notificationManager by lazy {
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Set and cleared only inside startTimer and stopTimer, under the lock on timer.
     */
    private var timerRunning = false

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so startTimer replaces this with a
     * fresh instance.
     */
    private var timer = Timer()

    override fun onBind(intent: Intent): IBinder {
        Timber.tag(TAG).d("onBind")
        return TimerServiceBinder()
    }

    override fun onCreate() {
        super.onCreate()
        // Injection has to finish before recordsManager is used below.
        AndroidInjection.inject(this)

        // load saved records
        recordsManager.run {
            // Clearing and reloading under the map's lock keeps other threads from seeing a
            // half-loaded map.
            synchronized(records) {
                records.clear()
                records.putAll(loadFormPrefs())
            }
        }

        // start timer
        if (recordsManager.records.isNotEmpty() && !timerRunning) {
            // With no saved records the timer stays off until an ACTION_START arrives.
            startTimer()
        }

        Timber.tag(TAG).d("onCreate")
    }

    /**
     * Hands the service instance to in-process clients; both properties return the same object.
     */
    inner class TimerServiceBinder : Binder() {
        /** The service this binder was handed out by; callers also name it timerService. */
        val service: TimerService get() = this@TimerService
        val timerService: TimerService get() = this@TimerService
    }

    private inner class UpdateTimerTask : TimerTask() {
        /**
         * Runs on the Timer's background thread, first at once and then every 1000 ms.
         */
        override fun run() {
            // drop records whose baby is gone and sleep records of a baby other than the current one
            val expiredUnusedRecords = HashMap(recordsManager.records).values.filter { record ->
                val babyMissing = babyReader.getBabyById(record.babyId) == null
                // Sleep records survive only for the current baby: if the current baby changes
                // from 5 to 7, a sleep record for baby 5 is dropped on the next tick. Other types
                // are dropped only when their baby no longer exists.
                val isSleepRecordNonOwner = record.getType() == RecordType.SLEEP &&
                    record.babyId != babyPref.getCurrentBabyId(0)
                babyMissing || isSleepRecordNonOwner
            }
            expiredUnusedRecords.forEach {
                // Passing false stops removeRecord from refreshing for each record; the single
                // refresh below covers whatever is left.
                removeRecord(it.babyId, it.getType(), false)
            }

            // Works on a copied snapshot; if nothing is left, updateNtfStatus stops the timer and
            // the service.
            updateNtfStatus(HashMap(recordsManager.records).values.toList())
        }
    }

    private fun startTimer() {
        Timber.d("startTimer")
        // Locks the current Timer object, then swaps in a new one; a delay of 0 runs the first
        // update immediately.
        synchronized(timer) {
            timer = Timer()
            timer.scheduleAtFixedRate(UpdateTimerTask(), 0, 1000)
            timerRunning = true
        }
    }

    private fun stopTimer() {
        Timber.d("stopTimer")
        synchronized(timer) {
            timer.cancel()
            timerRunning = false
        }
        // Removes the foreground notification and ends the service; onDestroy then calls stopTimer
        // again.
        stopForeground(true)
        stopSelf()
    }

    /**
     * Removes the record for this baby and type, saves the map only when something was removed,
     * and cancels that record's notification. When cancelNotificationTimer is true, as for
     * ACTION_DISMISS, the remaining notifications are refreshed at once; the timer task passes
     * false and refreshes them itself.
     */
    private fun removeRecord(babyId: Long, type: RecordType, cancelNotificationTimer: Boolean) {
        var removedRecord: RecordItem?
        var recordsCount = 0
        recordsManager.run {
            synchronized(records) {
                // An unknown key returns null, so nothing is saved or cancelled and only the size
                // is logged.
                removedRecord = records.remove(TimerRecordsManager.recordKey(babyId, type))
                if (removedRecord != null) {
                    saveToPrefs(records)
                }
                recordsCount = records.size
            }
        }
        Timber.i("Timer Record Manager records map size: $recordsCount")
        removedRecord?.let { record ->
            Timber.tag(TAG).i(
                "remove notification: ${record.ntfId}. type: ${type.name}, " +
                        "currentBindedNotificationId: $boundNtfId"
            )
            // hide this notification
            boundNtfId = -1
            // Resetting boundNtfId to -1 makes the next updateNtfStatus see a change and call
            // startForeground for whichever record it picks.
            stopForeground(true)
            _notificationManager.cancel(record.ntfId)

            if (cancelNotificationTimer) {
                updateNtfStatus(HashMap(recordsManager.records).values.toList())
            }
        }
    }

    /**
     * Synchronized on the service so the timer thread and main-thread Rx callbacks do not
     * interleave notification updates.
     */
    @Synchronized
    private fun updateNtfStatus(records: List<RecordItem>) {
        Timber.d("updateNtfStatus")

        // An empty list ends the timer and the service.
        if (records.isEmpty()) {
            stopTimer()
        } else {
            if (!timerRunning) {
                startTimer()
            }

            var shouldRefreshUserVisibleNotification = false

            if (records.isNotEmpty()) {
                // Example: records with ids [12, 30] and boundNtfId 30 keep 30; after 30 is
                // removed (boundNtfId now -1) the pick is 12, so 12 is promoted with
                // startForeground.
                val newBoundNtfId = pickBoundNtfId(records)
                // it is time to hide the current foreground notification and display a new one
                if (boundNtfId != newBoundNtfId) {
                    shouldRefreshUserVisibleNotification = true
                    Timber.tag(TAG).i(
                        "bind ntfId changed, current: " +
                                "$boundNtfId, changed: $newBoundNtfId"
                    )
                    boundNtfId = newBoundNtfId
                }
            }
            // it is time to update the notifications
            records.forEach { record ->
                val notification = record.createNotification(this, localUserPrefs)
                // Android O and later needs the channel to exist before a notification can be
                // shown on it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channelId = notification.channelId
                    NotificationID.ensureChannel(_notificationManager, channelId)
                }
                // Only a newly bound record goes through startForeground; on later ticks the same
                // id is updated through notify.
                if (shouldRefreshUserVisibleNotification && boundNtfId == record.ntfId) {
                    Timber.i("startForeground notification: ${record.ntfId}")
                    startForeground(record.ntfId, notification)
                } else {
                    Timber.d("notify notification: ${record.ntfId}")
                    _notificationManager.notify(record.ntfId, notification)
                }
            }
        }
    }

    private fun pickBoundNtfId(records: List<RecordItem>): Int {
        // Throws IllegalStateException on an empty list; updateNtfStatus calls this only with
        // records present.
        check(records.isNotEmpty())
        val ntfIds = records.map { it.ntfId }
        return if (ntfIds.contains(boundNtfId)) {
            boundNtfId
        } else {
            // Falls back to the first record when the bound id is no longer among them.
            ntfIds.first()
        }
    }

    /**
     * The intent is null when the system restarts the sticky service; only the records restored in
     * onCreate apply then.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand")

        intent?.run {
            // A missing baby id reads as 0.
            val babyId = getLongExtra(EXTRA_BABY_ID, 0)
            val action = getStringExtra(EXTRA_ACTION)
            val typeName = getStringExtra(EXTRA_RECORD_TYPE)
            Timber.d("onStartCommand typeName $typeName")

            if (typeName != null) {
                // valueOf throws IllegalArgumentException for a name that is not a RecordType.
                val type = RecordType.valueOf(typeName)
                Timber.d("onStartCommand type $type")

                // A type sent without an action extra throws NullPointerException here.
                action!!
                Timber.d("handleAction")
                when (action) {
                    ACTION_START -> {
                        Timber.d("perform ACTION_START: ${type.name}")
                        recordsManager.run {
                            // A repeated start for the same baby and type is ignored.
                            if (!records.containsKey(TimerRecordsManager.recordKey(babyId, type))) {
                                // create record
                                val key = type.name + babyId
                                // Example: type TUMMY and baby 42 pass the key "TUMMY42" to
                                // getUniqueId.
                                val ntfId = NotificationID.getUniqueId(key)
                                // RecordCreateCall runs on the io scheduler; its resulting map
                                // arrives on the main thread and drives updateNtfStatus, while
                                // errors are only logged.
                                Observable.defer(
                                    RecordCreateCall(
                                        type = type,
                                        context = this@TimerService,
                                        babyId = babyId,
                                        ntfId = ntfId,
                                    )
                                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        Timber.tag(TAG).d("update all status after create record")
                                        updateNtfStatus(it.values.toList())
                                    }, { error ->
                                        Timber.e(error)
                                    })
                            }
                        }
                    }

                    ACTION_DISMISS -> {
                        Timber.d("perform ACTION_DISMISS: ${type.name}")
                        removeRecord(babyId, type, true)
                    }

                    else -> {
                        Timber.d("perform item customized action: ${type.name}")
                        val record = recordsManager.run {
                            synchronized(records) {
                                records[TimerRecordsManager.recordKey(babyId, type)]
                            }
                        }
                        // Custom actions go to the record itself; nothing happens if no record
                        // exists for the key.
                        record?.handleAction(action, localUserPrefs, localClient, babyLogHelper, this@TimerService)
                    }
                }
            }
        }
        // START_STICKY lets the system recreate the service after it is killed, with a null
        // intent.
        return START_STICKY
    }

    override fun onDestroy() {
        Timber.d("onDestroy")
        super.onDestroy()
        stopTimer()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Timber.d("onUnbind")
        return super.onUnbind(intent)
    }

    companion object {
        private const val TAG = "TimerService"

        private const val EXTRA_BABY_ID = "com.weldetra.android.baby.baby_id"
        private const val EXTRA_ACTION = "com.weldetra.android.baby.extra.action"
        private const val EXTRA_RECORD_TYPE = "com.weldetra.android.baby.extra.recordType"

        const val ACTION_START = "com.weldetra.android.baby.action.start"
        const val ACTION_DISMISS = "com.weldetra.android.baby.action.dismiss"
        /**
         * Lives in the companion, so it is shared by every instance and persists across service
         * restarts within the process.
         */
        private var boundNtfId = -1

        fun createIntent(context: Context, babyId: Long, action: String, type: RecordType): Intent =
            Intent(context, TimerService::class.java)
                .putExtra(EXTRA_BABY_ID, babyId)
                .putExtra(EXTRA_ACTION, action)
                .putExtra(EXTRA_RECORD_TYPE, type.name)

        /** The name the log screens use for createIntent. */
        fun createIntent2(context: Context, babyId: Long, action: String, type: RecordType): Intent =
            createIntent(context, babyId, action, type)

        fun startServiceSafely(
            context: AppCompatActivity,
            babyId: Long,
            action: String,
            type: RecordType
        ) {
            // Starting a service while the activity is not at least STARTED is skipped.
            if (!context.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                return
            }

            try {
                val intent = createIntent(context, babyId, action, type)
                // On Android P this treats the first entry of runningAppProcesses as the app's
                // process and starts the service only at foreground importance or above (a lower
                // value means more important).
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                    val activityManager = context.getSystemService(
                        Context.ACTIVITY_SERVICE
                    ) as ActivityManager
                    val appProcesses = activityManager.runningAppProcesses
                    val myProcess = appProcesses?.first()
                    if (myProcess != null && myProcess.importance <=
                        ActivityManager.RunningAppProcessInfo
                            .IMPORTANCE_FOREGROUND
                    ) {
                        context.startService(intent)
                    }
                } else {
                    context.startService(intent)
                }
            } catch (e: Exception) {
                // Any failure, including first() on an empty process list, is logged and
                // swallowed.
                Timber.e(e)
            }
        }

        fun createServicePendingIntent(
            context: Context,
            babyId: Long,
            action: String,
            type: RecordType,
            noActivityIntentFlag: Int
        ): PendingIntent {
            // a time-stamped action keeps every PendingIntent created here distinct
            val startServiceIntent = createIntent(context, babyId, action, type)
                .setAction(action + System.currentTimeMillis())
                .setData(Uri.Builder()
                    .scheme("glow")
                    .authority("baby")
                    .appendPath(babyId.toString())
                    .appendPath("log")
                    .build()
                )
            // Android S and later needs a mutability flag, so FLAG_IMMUTABLE is added to the
            // caller's flag.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                noActivityIntentFlag or PendingIntent.FLAG_IMMUTABLE
            } else {
                noActivityIntentFlag
            }
            // Request code 0 is shared by every call, so uniqueness comes from the time-stamped
            // action.
            return PendingIntent.getService(context, 0, startServiceIntent, flags)
        }

        fun createDiscardPendingIntent(
            context: Context,
            babyId: Long,
            type: RecordType
        ): PendingIntent {
            // This action matches no branch in onStartCommand, so it reaches the record's
            // handleAction; FLAG_ONE_SHOT lets the intent fire only once.
            return createServicePendingIntent(
                context, babyId, "com.weldetra.android.baby.action.discard",
                type, PendingIntent.FLAG_ONE_SHOT
            )
        }

        /**
         * Example: 3,725,000 ms gives hours 1, minutes 2, seconds 5, which formats as "1:02:05";
         * 65,000 ms gives "01:05", because hours appear only when above 0 and minutes and seconds
         * are padded to two digits.
         */
        fun formatDuration(durationMs: Long): String {
            return StringBuilder()
                .run {
                    val hours = (durationMs / 3600000).toInt()
                    val minutes = ((durationMs - hours * 3600000) / 60000).toInt()
                    val remaining = (durationMs -
                            hours * 3600000 -
                            minutes * 60000) / 1000
                    val seconds = remaining.toInt()
                    if (hours > 0) append("$hours:")
                    if (minutes < 10) append('0')
                    append("$minutes:")
                    if (seconds < 10) append('0')
                    append("$seconds")
                    this.toString()
                }
        }
    }
}
