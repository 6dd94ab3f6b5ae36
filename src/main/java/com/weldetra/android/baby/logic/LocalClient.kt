/*
 * Turns a batch of Change objects into one JSON payload and checks each change against its daily
 * log limit. It then queues the payload as a PushItem row and applies it to the local tables.
 * After that it can flag an interstitial ad and start an account sync. The blocking entry points
 * wrap the suspend handle, while saveChanges and handleResponse only apply changes locally. logout
 * and clearLocalData wipe timer records, tables and preferences and reset signed-in state.
 * PLogLimitation.pendingLogChange and the review-card save counter are shared state updated along
 * the way.
 */
package com.weldetra.android.baby.logic

import android.content.ContentValues
import android.content.Context
import androidx.annotation.WorkerThread
import androidx.core.content.edit
import androidx.work.WorkManager
import com.weldetra.android.baby.account.BabyAccountManager
import com.weldetra.android.baby.data.Constant
import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.event.UserLogoutEvent
import com.weldetra.android.baby.popup.PLogLimitation
import com.weldetra.android.baby.popup.PopupManager
import com.weldetra.android.baby.pref.ForecastPrefs
import com.weldetra.android.baby.pref.InsightsPrefs
import com.weldetra.android.baby.service.TimerRecordsManager
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardTriggerPref
import com.weldetra.android.chat.AuthenticationHandler
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.log.Blaster
import com.google.android.gms.auth.api.identity.Identity
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonObject
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class LocalClient @Inject constructor(
    @ApplicationContext val applicationContext: Context,
    private val localUpdater: LocalUpdater,
    private val dbModel: DbModel,
    private val accountManager: BabyAccountManager,
    private val timerRecordsManager: TimerRecordsManager,
    private val rnUserPlanManager: RNUserPlanManager,
    private val dfpAdsManager: DFPAdsManager,
    private val logConfManager: LogConfManager
) {

    @WorkerThread
    @JvmOverloads
    fun handleBlocking(
        vararg changes: Change,
        refreshAccount: Boolean = true,
        refreshAds: Boolean = true,
        pageSource: String = ""
    ) = runBlocking {
        handle(changes, refreshAccount, refreshAds, pageSource)
    }

    /**
     * Always keeps refreshAccount and refreshAds at true; only pageSource can be chosen.
     */
    @WorkerThread
    fun handleChanges(vararg changes: Change, pageSource: String = "") =
        handleBlocking(*changes, pageSource = pageSource)

    suspend fun handle(
        changes: Array<out Change>,
        refreshAccount: Boolean = true,
        refreshAds: Boolean = true,
        pageSource: String = ""
    ) {
        // One entry per change, in the same order; null entries are skipped by the checks and the
        // event logging below.
        val logChanges = changes.map {
            logConfManager.getLogChange(it, pageSource)
        }

        // A change blocks the batch when its limit is not -1 and totalLogCount has reached it. A
        // growth key that already has a growth log is exempt, and so is "teething" with an
        // existing teething log. Example: limit 3, totalLogCount 3 blocks, but for a growth key
        // with growthLogCount 1 the same counts pass.
        val reachedLimit = logChanges.firstOrNull { it != null && it.limit != -1 && it.summary.totalLogCount >= it.limit && !(it.key in Constant.growthTypeNames && it.summary.growthLogCount > 0) && !(it.key == "teething" && it.summary.teethingLogCount > 0) }
        if (reachedLimit != null) {
            // Thrown before anything is written, so no change in the batch is queued or applied.
            throw ReachLogLimitException(reachedLimit.babyId)
        }

        // Only the first non-null log change is kept, even when the batch holds several.
        PLogLimitation.pendingLogChange = logChanges.firstOrNull { it != null }
        Timber.d("@@@ setPLogLimitation ${PLogLimitation.pendingLogChange}")

        convertToJSONObject(*changes).also { json ->
            withContext(Dispatchers.IO) {
                val objectToBeSent = JSONObject()
                try {
                    objectToBeSent.put("data", json.toString())
                    // System.nanoTime is a monotonic counter, not wall-clock time.
                    objectToBeSent.put("time_created", System.nanoTime())
                } catch (e: JSONException) {
                    throw IllegalStateException("Save pushItem fail")
                }
                val db = dbModel.writableDatabase
                val cv = ContentValues()
                if (objectToBeSent.has("id")) {
                    cv.put("id", objectToBeSent.optLong("id"))
                }
                if (objectToBeSent.has("data")) {
                    cv.put("data", if (objectToBeSent.isNull("data")) "" else objectToBeSent.optString("data"))
                }
                if (objectToBeSent.has("time_created")) {
                    cv.put("time_created", objectToBeSent.optLong("time_created"))
                }
                // Inserts only when at least one column was set.
                if (cv.size() > 0) {
                    db.insert("PushItem", null, cv)
                }

                // The same JSON that was queued above is now applied to the local tables, inside
                // the IO context.
                localUpdater.applySyncChanges(json, false)

                logChanges.forEach { logChange ->
                    if (logChange != null) {
                        Blaster.logEvent(
                            "client_daily_data_updated",
                            mapOf(
                                "date" to logChange.date,
                                "current_baby_id" to logChange.babyId.toString(),
                                "page_source" to logChange.pageSource,
                                "task_type" to if (logChange.limit < 0) "unlimited" else logChange.limit.toString(),
                                "order_id" to logChange.summary.totalLogCount.toString(),
                                "data_key" to logChange.key,
                                "start_date" to logChange.upperBoundDate
                            )
                        )
                    }
                }

                // Makes the withContext block yield Unit instead of the last forEach result.
                Unit
            }

            // True when any baby entry has created or updated records in BabyFeedData or BabyData;
            // a batch with nothing created or updated leaves the counter alone.
            val babies = json.optJSONArray("babies")
            val hasLogChanges = babies?.let { array ->
                (0 until array.length()).any { index ->
                    val babyJson = array.optJSONObject(index)
                    val babyFeedJson = babyJson.optJSONObject("BabyFeedData")
                    if (babyFeedJson != null) {
                        val feedData = LocalUpdater.ChangedData.parse(babyFeedJson)
                        if (feedData.created.isNotEmpty() || feedData.updated.isNotEmpty()) {
                            return@any true
                        }
                    }
                    val babyLogJson = babyJson.optJSONObject("BabyData")
                    if (babyLogJson != null) {
                        val logData = LocalUpdater.ChangedData.parse(babyLogJson)
                        if (logData.created.isNotEmpty() || logData.updated.isNotEmpty()) {
                            return@any true
                        }
                    }
                    false
                }
            } ?: false

            if (hasLogChanges) {
                val triggerPref = ReviewCardTriggerPref.create(applicationContext)
                val saveLogTimes = triggerPref.getInt("key.save.log.times", 0)
                // Bumps the saved-log counter by one, for example from 4 to 5.
                triggerPref.putInt(saveLogTimes + 1, "key.save.log.times")
            }
        }.also {
            // Runs only after the JSON block completes, whether or not hasLogChanges was true.
            if (refreshAds && dfpAdsManager.canLoadIAd()) {
                dfpAdsManager.shouldLoadInterstitial.set(true)
            }
            if (refreshAccount) {
                accountManager.startSync()
            }
        }
    }

    /**
     * Applies changes locally only: no limit check, no PushItem row, no sync or ad flag.
     */
    fun saveChanges(vararg changes: Change) {
        val json = convertToJSONObject(*changes)
        localUpdater.applySyncChanges(json, false)
    }

    /**
     * A non-zero rc leaves local data untouched.
     */
    fun handleResponse(data: JsonDataResponse<JsonObject>) {
        if (data.rc != 0) {
            return
        }
        JSONArray().apply {
            put(data.data)
        }
        // Wraps the response body under the "babies" key so it goes through the same Change path
        // as local edits.
        Change.Builder().apply {
            value = data.data
            key = "babies"
        }.build().also {
            saveChanges(it)
        }
    }

    fun logout() {
        // Holds the records lock so clearing and persisting the empty list happen as one step.
        synchronized(timerRecordsManager.records) {
            timerRecordsManager.records.clear()
            timerRecordsManager.saveToPrefs(timerRecordsManager.records)
        }

        // Only reads the shared token service; the value is not used.
        AuthenticationHandler.tokenService
        FirebaseAuth.getInstance().signOut()
        WorkManager.getInstance(applicationContext).cancelAllWorkByTag("noah.RegistrationJob")
        clearLocalData()
        accountManager.removeAllAccounts()

        Identity.getSignInClient(applicationContext).signOut()

        Swerve.reset()
        rnUserPlanManager.reset()
        // Posted after local data and accounts are cleared, so subscribers already see the
        // signed-out state.
        Train.getInstance().post(UserLogoutEvent())
        PopupManager.reset(applicationContext)
    }

    fun clearLocalData() {
        val db = localUpdater.dbModel.writableDatabase
        // Deletes every row but keeps the tables themselves.
        for (tn in LocalUpdater.TABLE_NAMES) {
            db.delete(tn, null, null)
        }
        localUpdater.apply {
            resetBabyReaderCache()
            syncPrefs.clear()
            UserPref(context).clear()
            BabyPref(context).clear()
            LocalUserPref(context).clear()
            InsightsPrefs(context).clear()
        }
        ForecastPrefs(applicationContext).clear()
        ReviewCardTriggerPref.create(applicationContext).clear()
        // The key is overwritten with an empty string rather than removed.
        applicationContext.getSharedPreferences("syncable_attributes", Context.MODE_PRIVATE).edit {
            putString("review_card_control", "")
        }
    }

    /**
     * Each change writes into one shared JSONObject in argument order; any JSONException surfaces
     * as an IllegalStateException without the original cause.
     */
    private fun convertToJSONObject(vararg changes: Change): JSONObject {
        val json = JSONObject()
        try {
            for (change in changes) {
                change.apply(json)
            }
        } catch (e: JSONException) {
            throw IllegalStateException("JSONException during convert changes to JSONObject")
        }
        return json
    }
}
