/*
 * Runs one blocking pull: it builds a request from stored sync tokens and attribute signatures,
 * posts it through UserAPI.pull, and applies the response locally. Insights go to InsightHelper
 * and the whole response goes to LocalUpdater.applySyncChanges. Matching notification updates go
 * to ReviewCardTriggerPref, and syncable attribute contents go to SyncFileManager. New tokens and
 * signatures are stored for the next request. PullSuccessEvent is posted on the Train bus only
 * when the pull reaches its end.
 */
package com.weldetra.android.baby.sync

import android.content.Context
import android.text.TextUtils
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.LocalUpdater
import com.weldetra.android.baby.logic.insight.InsightHelper
import com.weldetra.android.baby.pref.SyncPrefs
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.storage.db.Insight
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardControlCache
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardTriggerPref
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.rx.RetrofitException
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.android.trion.utils.TouchwizUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import rx.Observable
import rx.observables.BlockingObservable
import timber.log.Timber
import java.io.IOException

open class Puller(
    val context: Context,
    val userApi: UserAPI,
    val localUpdater: LocalUpdater,
    val localClient: LocalClient,
    val babyReader: BabyReader,
    val insightHelper: InsightHelper,
    val fileManager: SyncFileManager
) {

  val syncPrefs = SyncPrefs(context)

  /**
   * Synchronized, so one Puller runs a single pull at a time. A JSON parse failure is logged,
   * reported and returns false. Any other exception is reported, except RetrofitException, and
   * rethrown to the caller.
   */
  @Synchronized fun pullSafely(): Boolean {
    try {
      return doPull()
    } catch (e: JSONException) {
      Timber.d("Pull fail due to JSON error: %s", e.toString())
      FirebaseCrashlytics.getInstance().recordException(e)
      return false
    } catch (e: Exception) {
      if (e !is RetrofitException) {
        FirebaseCrashlytics.getInstance().recordException(e)
      }
      throw e
    }
  }

  /**
   * Carries no data; it only signals that a pull was fully applied.
   */
  open class PullSuccessEvent

  @Throws(JSONException::class)
  fun doPull(): Boolean {
    // prepare the request data
    val objectBuilder = JSONObject()
    objectBuilder.put("user", JSONObject().apply {
      // An empty token is left out of the request rather than sent as an empty string.
      val syncToken = syncPrefs.getString("glow.user.sync.token", "")
      if (!TextUtils.isEmpty(syncToken)) put("sync_token", syncToken)
    })

    val attributes = JSONObject()
    // Each syncable attribute is sent with the signature saved after its last successful download,
    // or "" if none was saved.
    for (attrName in SyncableAttributes.attributeNames) {
      val sharedPreferences = context.getSharedPreferences("syncable_attributes", Context.MODE_PRIVATE)
      val attrSig = sharedPreferences.getString(attrName, "") ?: ""
      attributes.put(attrName, attrSig)
    }
    objectBuilder.put("syncable_attributes", attributes)

    val babyArray = JSONArray()
    objectBuilder.put("babies", babyArray)
    for (baby in babyReader.getBabies()) {
      babyArray.put(JSONObject().apply {
        put("baby_id", baby.babyId)
        // Each baby has its own token, keyed by id, e.g. glow.baby.sync.token_12 for baby 12.
        val syncToken = syncPrefs.getString("glow.baby.sync.token_${baby.babyId}", "")
        if (!TextUtils.isEmpty(syncToken)) put("sync_token", syncToken)
      })
    }

    // The insights section is sent only once an earlier response has stored a token.
    if (!TextUtils.isEmpty(syncPrefs?.getString("glow.insights.sync.token", ""))) {
      objectBuilder.put("syncable_insights", JSONObject().apply {
        put("sync_token", syncPrefs?.getString("glow.insights.sync.token", ""))
      })
    }

    attributes.apply {
      put("review_card_control", context.getSharedPreferences("syncable_attributes",
          Context.MODE_PRIVATE).getString("review_card_control", "") ?: "")
    }

    val requestData = JSONObject()
    requestData.put("data", objectBuilder)

    // Call the REST endpoint
    val jsonDataResponse: JsonDataResponse<*>

    try {
      // Blocks the calling thread until the first response item arrives.
      jsonDataResponse = BlockingObservable.from(userApi.pull(RequestBody.create(
          "application/json; charset=utf-8".toMediaTypeOrNull(), requestData.toString()))).first() as JsonDataResponse<*>
    } catch (e: RetrofitException) {
      // A 401 or 403 schedules a logout through RXUtils.ioToMainThread, whose failure is only
      // logged. Any RetrofitException, auth-related or not, ends the pull with false.
      if (e.kind == RetrofitException.Kind.HTTP && (e.response.code() == 403 || e.response.code() == 401)) {
        val observable = Observable.fromCallable {
          localClient.logout()
        }
        (RXUtils.ioToMainThread<Unit>().call(observable) as Observable<Any>)
            .subscribe({}, { Timber.e(it, "Logout failed") })
      }
      return false
    }

    // A non-zero rc ends the pull without touching local state. Once rc is 0, the sync-needed flag
    // is cleared before any of the response is applied.
    if (jsonDataResponse.rc != 0) return false
    syncPrefs.putBoolean("keySyncNeeded", false)

    // process data
    val result = JSONObject((jsonDataResponse.data as JsonObject).toString())
    Timber.i("puller update:%s", result)

    val insightsObject = result.optJSONArray("insights")
    if (insightsObject != null && insightsObject.length() > 0) {
      val insights = Gson().fromJson(insightsObject.toString(), Array<Insight>::class.java) as Array<Insight>
      val actionIds = ArrayList<Long>()
      for (insight in insights) {
        actionIds.add(insight.referenceId)
      }
      insightHelper.queueInsightChanges(insights)
    }

    if (result.has("syncable_insights")) {
      val insightsObj = result.optJSONObject("syncable_insights")
      if (insightsObj != null) {
        // The insights token is stored before applySyncChanges runs, so it is kept even if a later
        // step throws.
        syncPrefs?.putString("glow.insights.sync.token", insightsObj.optString("sync_token"))
      }
    }

    localUpdater.applySyncChanges(result, true)

    val userObject = result.optJSONObject("user")
    if (userObject != null) {
      val notificationObject = userObject.optJSONObject("Notification")
      if (notificationObject != null) {
        val updateArray = notificationObject.optJSONArray("update")
        if (updateArray != null) {
          for (i in 0 until updateArray.length()) {
            val value = updateArray.optJSONObject(i)
            // Only the first update whose type is 563 or 564 is copied into the review-card prefs,
            // and the loop stops there.
            if (value.optLong("type", 0L) == 563L || value.optLong("type", 0L) == 564L) {
              val ratePref = ReviewCardTriggerPref.create(context)
              ratePref.putBoolean("key.receive.enough.upvotes", true)
              ratePref.putString("key.receive.upvote.title", value.optString("title", "") ?: "")
              ratePref.putString("key.receive.upvote.subtitle", value.optString("text", "") ?: "")
              break
            }
          }
        }
      }
    }

    // Recorded after the response data is applied but before attribute files are written.
    syncPrefs.putLong(System.currentTimeMillis(), "keyUserLastSyncTime")

    // update the signature in pref
    if (result.has("syncable_attributes")) {
      val attributes = result.optJSONArray("syncable_attributes")
      if (attributes != null) {
        for (i in 0 until attributes.length()) {
          val attribute = attributes.optJSONObject(i)
          val attrName = attribute.optString("name")
          // Names not listed in SyncableAttributes are skipped even if the server sends them.
          if (!SyncableAttributes.attributeNames.contains(attrName)) {
            continue
          }
          if (attribute.has("signature") && attribute.has("stringified_attribute")) {
            try {
              Timber.d("Save the file %s, content: %s", attrName, attribute.optString("stringified_attribute"))
              // The signature is saved only after the file write succeeds. A failed write keeps
              // the old signature, which the next pull sends again.
              fileManager.writeFile(attrName, attribute.optString("stringified_attribute"))
              val newSig = attribute.optString("signature")
              val sharedPreferences = context.getSharedPreferences("syncable_attributes",
                  Context.MODE_PRIVATE)
              val editor = sharedPreferences.edit()
              editor.putString(attrName, newSig)
              editor.apply()
              if (attrName == "review_card_control") {
                try {
                  // Reloads the in-memory review-card config from the file just written. If that
                  // read comes back empty, the bundled asset is used instead.
                  ReviewCardControlCache.configJson = SyncFileManager(context).readCachedFile()
                } catch (e: IOException) {
                  e.printStackTrace()
                }
              }
            } catch (e: IOException) {
              Timber.d("Save syncable file fail: $attrName ${e.toString()}")
            }
          } else {
            Timber.d("Insufficient data: %s", attrName)
          }
        }
      }
    }

    Train.getInstance().post(PullSuccessEvent())

    val localUserPref = LocalUserPref(context)
    val showAppBadgeV2 = localUserPref.getBoolean2("baby:showAppBadgeV2", true)
    // The badge is set to 1 only when a new notification is flagged and the badge setting, which
    // defaults to true, is on.
    if (localUserPref.getBoolean2("baby:newNotification", false) && showAppBadgeV2) {
      TouchwizUtil.setBadge(1, context)
    }

    return true
  }
}
