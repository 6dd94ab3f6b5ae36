/*
 * Timer is one timer row, mapped to table columns and to JSON through its annotations. Its
 * companion converts rows from cursors and JSON objects into Timer or ContentValues, and schedules
 * saves that run on a new thread only when subscribed. It also picks the running sleep timer and
 * the timers worth a notification. chooseTimerInternal reads sleep-timer preferences keyed by baby
 * id and writes its choice back to them, so each call starts from what the previous call stored.
 */
package com.weldetra.android.baby.storage.db

import android.content.ContentValues
import android.database.Cursor
import android.text.TextUtils
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.dailyLog.TimerState
import com.weldetra.android.prime.db.annotations.TableField
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.UUID
import org.json.JSONObject
import rx.Observable
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * timeCreated, timeModified and timeRemoved carry SerializedName but no Expose, so a Gson instance
 * set to require Expose skips them while still writing the other fields.
 */
class Timer : Serializable {
    /**
     * Uuid of timer
     */
    @TableField(name = "uuid")
    @SerializedName("uuid")
    @Expose
    var uuid: String = ""

    /**
     * ID of the baby
     */
    @TableField(name = "baby_id")
    @SerializedName("baby_id")
    @Expose
    var babyId: Long = 0

    /**
     * Type of the timer
     */
    @TableField(name = "type")
    @SerializedName("type")
    @Expose
    var type: String = ""

    /**
     * ID of the user who started the timer
     */
    @TableField(name = "start_user_id")
    @SerializedName("start_user_id")
    @Expose
    var startUserId: Long = 0

    /**
     * ID of the user who stopped the timer
     */
    @TableField(name = "end_user_id")
    @SerializedName("end_user_id")
    @Expose
    var endUserId: Long = 0

    /**
     * Timestamp which started the timer
     */
    @TableField(name = "start_timestamp")
    @SerializedName("start_timestamp")
    @Expose
    var startTimestamp: Long = 0

    /**
     * Timestamp which stopped the timer
     */
    @TableField(name = "end_timestamp")
    @SerializedName("end_timestamp")
    @Expose
    var endTimestamp: Long = 0

    /**
     * Data attached to the timer
     */
    @TableField(name = "data")
    @SerializedName("data")
    @Expose
    var data: String = ""

    /**
     * Finished flag of the timer
     */
    @TableField(name = "finished")
    @SerializedName("finished")
    @Expose
    var finished: Int = 0

    /**
     * Created timestamp
     */
    @TableField(name = "time_created")
    @SerializedName("time_created")
    var timeCreated: Long = 0

    /**
     * Modified timestamp
     */
    @TableField(name = "time_modified")
    @SerializedName("time_modified")
    var timeModified: Long = 0

    /**
     * Removed timestamp
     */
    @TableField(name = "time_removed")
    @SerializedName("time_removed")
    var timeRemoved: Long = 0

    /**
     * Only the nine business fields are compared; two copies that differ only in timeCreated,
     * timeModified or timeRemoved count as equal.
     */
    override fun equals(other: Any?): Boolean =
        other is Timer &&
            other.uuid == this.uuid &&
            other.babyId == this.babyId &&
            other.endUserId == this.endUserId &&
            other.startUserId == this.startUserId &&
            other.startTimestamp == this.startTimestamp &&
            other.endTimestamp == this.endTimestamp &&
            other.type == this.type &&
            other.finished == this.finished &&
            other.data == this.data

    /**
     * Hashes exactly the fields equals compares, so equal timers always share a hash; finished is
     * an Int and is added as is, without a hashCode call.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + babyId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + startUserId.hashCode()
        result = 31 * result + endUserId.hashCode()
        result = 31 * result + startTimestamp.hashCode()
        result = 31 * result + endTimestamp.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + finished
        return result
    }

    /**
     * Builds a JSON string for logging that leaves out data, finished and time_removed;
     * chooseTimersNtf prints timers this way.
     */
    override fun toString(): String    = JSONObject().apply {
        put("uuid", uuid)
        put("baby_id", babyId)
        put("start_user_id", startUserId)
        put("end_user_id", endUserId)
        put("type", type)
        put("start_timestamp", startTimestamp)
        put("end_timestamp", endTimestamp)
        put("time_created", timeCreated)
        put("time_modified", timeModified)
    }.toString()

    companion object {

        // Nothing runs at call time: defer creates the observable from SaveTimerTask at each
        // subscription, and subscribeOn starts a new thread for each one, so subscribing twice
        // saves twice.
        fun saveTimerAsync(
            babyId: Long,
            localClient: LocalClient,
            timer: Timer,
            babyLogHelper: BabyLogHelper
        ): Observable<*> {
            return Observable.defer(
                SaveTimerTask(
                    babyId, localClient, timer, babyLogHelper
                )
            ).subscribeOn(Schedulers.newThread())
        }

        // Unlike the save work, the field updates below happen right away on the caller's thread
        // and change the passed timer in place, even if the result is never subscribed.
        fun recordTimerAsync(
            timer: Timer,
            start: Long,
            end: Long,
            userId: Long,
            localClient: LocalClient,
            babyLogHelper: BabyLogHelper
        ): Observable<*> {
            // A missing uuid gets a fresh random UUID so the saved row has an identity; an
            // existing uuid is kept so the same timer is updated.
            timer.uuid = if (timer.uuid.isEmpty()) UUID.randomUUID().toString() else timer.uuid
            // An empty type falls back to "sleep"; any type already set is left unchanged.
            timer.type = if (timer.type.isEmpty()) "sleep" else timer.type
            timer.endUserId = userId
            // start and end arrive in milliseconds and are stored in seconds; integer division
            // drops the rest, so 90,500 ms becomes 90.
            timer.startTimestamp = start / 1000
            timer.endTimestamp = end / 1000
            // Modification time is also in seconds; chooseTimerInternal and chooseTimersNtf sort
            // timers by it.
            timer.timeModified = System.currentTimeMillis() / 1000
            // The save is deferred and runs on a new thread per subscription, the same way as
            // saveTimerAsync.
            return Observable.defer(TimerSaveCall(localClient, timer, babyLogHelper))
                .subscribeOn(Schedulers.newThread())
        }

        /**
         * Picks the running timer: the one remembered in prefs first, then the user's own
         * latest modified timer, then the earliest recent timer started by someone else.
         */
        fun chooseTimerInternal(
            localUserPref: LocalUserPref,
            babyId: Long,
            userId: Long,
            timers: ArrayList<Timer>
        ): Timer? {
            // The preference branch runs only when a positive sleep start is stored for this baby;
            // otherwise it yields null and the fallback below decides.
            val timer = (if (localUserPref.getSleepTimerStart(
                    babyId
                )
                > 0
            ) {
                // With no remembered uuid, a timer is rebuilt from the stored start and end, with
                // this user as both start and end user; its uuid and type stay empty.
                if (TextUtils.isEmpty(localUserPref.getString2("timer.sleep.last$babyId", ""))) {
                    Timer().also {
                        it.babyId = babyId
                        it.startUserId = userId
                        it.endUserId = userId
                        it.startTimestamp = localUserPref.getSleepTimerStart(
                            babyId
                        )
                        it.endTimestamp = localUserPref.getSleepTimerEnd(babyId)
                    }
                } else {
                    // With a remembered uuid, the matching timer from the list is used; if none
                    // matches, the result is null and the fallback below decides.
                    timers.filter {
                        it.uuid == localUserPref.getString2(
                            "timer.sleep.last$babyId",
                            ""
                        )
                    }.getOrNull(0)
                }
            } else {
                null
            }) ?: if (timers.isNotEmpty()) {
                // Fallback: the user's own timers win, and the most recently modified one is
                // chosen.
                val mine = timers.filter { it.startUserId == userId }
                if (mine.isNotEmpty()) {
                    mine.sortedByDescending { it.timeModified }[0]
                } else {
                    // Otherwise only timers started by someone else within the last 15 hours
                    // count, and the earliest start wins; with now at 100,000 s the cutoff is
                    // 46,000, so a start at 50,000 qualifies and one at 40,000 does not.
                    timers.filter {
                        it.startUserId != userId && it.startTimestamp > System.currentTimeMillis() / 1000 - HOURS_15
                    }.sortedBy { it.startTimestamp }.getOrNull(0)
                }
            } else {
                null
            }

            Timber.d("choose timer: running timer start from: ${timer?.startTimestamp ?: 0L}")
            // The choice is written back on every call; when nothing is chosen, start and end are
            // stored as 0 and the uuid as an empty string.
            localUserPref.setSleepTimerStart(babyId, timer?.startTimestamp ?: 0)
            localUserPref.setSleepTimerEnd(babyId, timer?.endTimestamp ?: 0)
            localUserPref.putString("timer.sleep.last$babyId", timer?.uuid ?: "")
            return timer
        }

        // Returns two groups for this baby: open timers (end 0) that someone else started and this
        // user did not end, and this user's timers that another user ended (endUserId above 0).
        // The groups cannot overlap because they differ on startUserId, so distinctBy only drops
        // repeated uuids within the input. The result is sorted newest modified first.
        fun chooseTimersNtf(babyId: Long, userId: Long, timers: ArrayList<Timer>): List<Timer> {
            val thisBaby = timers.filter { it.babyId == babyId }
            val otherStarts =
                thisBaby.filter { it.startUserId != userId && it.endUserId != userId && it.endTimestamp == 0L }
            val myUpdates =
                thisBaby.filter { it.startUserId == userId && it.endUserId != userId && it.endUserId > 0 }
            Timber.d("choose timers ntf: current all: ${thisBaby.joinToString(",") { it.toString() }}")
            Timber.d("choose timers ntf: other start: ${otherStarts.joinToString(",") { it.toString() }}")
            Timber.d("choose timers ntf: other update: ${myUpdates.joinToString(",") { it.toString() }}")
            return (myUpdates + otherStarts).distinctBy { it.uuid }
                .sortedByDescending { it.timeModified }
        }

        // Reads only the cursor's current row and never moves the cursor; any column missing from
        // the projection leaves that field at its default.
        fun fromCursor(cursor: Cursor): Timer = Timer().apply {
            cursor.getColumnIndex("uuid").let { if (it >= 0) uuid = cursor.getString(it) }
            cursor.getColumnIndex("baby_id").let { if (it >= 0) babyId = cursor.getLong(it) }
            cursor.getColumnIndex("start_user_id").let { if (it >= 0) startUserId = cursor.getLong(it) }
            cursor.getColumnIndex("end_user_id").let { if (it >= 0) endUserId = cursor.getLong(it) }
            cursor.getColumnIndex("start_timestamp").let { if (it >= 0) startTimestamp = cursor.getLong(it) }
            cursor.getColumnIndex("end_timestamp").let { if (it >= 0) endTimestamp = cursor.getLong(it) }
            cursor.getColumnIndex("type").let { if (it >= 0) type = cursor.getString(it) }
            cursor.getColumnIndex("data").let { if (it >= 0) data = cursor.getString(it) }
            cursor.getColumnIndex("finished").let { if (it >= 0) finished = cursor.getInt(it) }
            cursor.getColumnIndex("time_created").let { if (it >= 0) timeCreated = cursor.getLong(it) }
            cursor.getColumnIndex("time_modified").let { if (it >= 0) timeModified = cursor.getLong(it) }
            cursor.getColumnIndex("time_removed").let { if (it >= 0) timeRemoved = cursor.getLong(it) }
        }

        // Walks from the cursor's current position with moveToNext, so a fresh cursor yields every
        // row; use closes the cursor even if reading throws.
        fun listFromCursor(cursor: Cursor) =
            cursor.use { ArrayList<Timer>().apply { while (it.moveToNext()) add(fromCursor(cursor)) } }

        // A start with no end means RUN, and any positive end means PAUSED whatever the start;
        // start 500 with end 0 gives RUN, start 0 with end 700 gives PAUSED, and null or all zeros
        // gives NONE.
        fun toTimerState(timer: Timer?): TimerState = when {
            timer != null && timer.startTimestamp > 0 && timer.endTimestamp == 0L -> TimerState.RUN
            timer != null && timer.endTimestamp > 0 -> TimerState.PAUSED
            else -> TimerState.NONE
        }

        // Copies only keys present in the JSON, so a partial object gives partial ContentValues
        // and absent columns are left out rather than written as defaults.
        fun toContentValues(json: JSONObject): ContentValues {
            val cv = ContentValues()
            if (json.has("uuid")) cv.put("uuid", json.optString("uuid"))
            if (json.has("baby_id")) cv.put("baby_id", json.optLong("baby_id"))
            if (json.has("start_user_id")) cv.put(
                "start_user_id", json.optLong(
                    "start_user_id"
                )
            )
            if (json.has("end_user_id")) cv.put(
                "end_user_id", json.optLong(
                    "end_user_id"
                )
            )
            if (json.has("start_timestamp")) cv.put(
                "start_timestamp", json.optLong(
                    "start_timestamp"
                )
            )
            if (json.has("end_timestamp")) cv.put(
                "end_timestamp", json.optLong(
                    "end_timestamp"
                )
            )
            if (json.has("type")) cv.put("type", json.optString("type"))
            if (json.has("data")) cv.put("data", json.optString("data"))
            if (json.has("finished")) cv.put("finished", json.optInt("finished"))
            if (json.has("time_created")) cv.put(
                "time_created", json.optLong(
                    "time_created"
                )
            )
            if (json.has("time_modified")) cv.put(
                "time_modified", json.optLong(
                    "time_modified"
                )
            )
            if (json.has("time_removed")) cv.put(
                "time_removed", json.optLong(
                    "time_removed"
                )
            )
            return cv
        }

        // 54,000 seconds, kept in seconds to match the stored timestamps.
        private const val HOURS_15 = 15 * 60 * 60
    }
}
