/*
 * Works out each baby's daily log limit config and builds LogChange records against it.
 * fetchDateConfigPair gives premium users the default config. For everyone else it loads the
 * server's LogLimitation into limitCache at most once per baby, saves it to the logConf DataStore,
 * and reads that saved copy when the server sends nothing. getLogChange joins a Delete or Update
 * change with its stored row, the month config and a freshly calculated DailyLogSummary. Both
 * caches live in the companion, so all instances share them. limitCache is cleared on
 * premium-access changes and dailySummaryCache by clearCachedLogCnt.
 */
package com.weldetra.android.baby.logic

import android.content.Context
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.stringPreferencesKey
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.rest.BryoAPI
import com.weldetra.android.baby.rest.UserApiKt
import com.weldetra.android.baby.rest.data.LogLimitation
import com.weldetra.android.baby.rest.data.LogLimitation.Config
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.freeway.pubsub.RNPubSub
import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.network.unwrapData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

/** Keeps the last log-limit config the server sent. */
val Context.logConfStore: DataStore<Preferences> by preferencesDataStore("logConf")

class LogConfManager(
  private val app: Context,
  private val appScope: CoroutineScope,
  private val premiumFeatureManager: PremiumFeatureManager,
  private val userApiKt: UserApiKt,
  private val bryoAPI: BryoAPI,
  internal val dbModel: DbModel,
  private val rnPubSub: RNPubSub
) {
  
  // Set only by a successful saleLogLimit request. Once it is true, later calls return before both
  // the request and the event; after a failure, the next call tries again.
  private var saleLimitCleared = false
  
  init {
    try {
      // Any premium-access emission empties every cached limitation, so the next fetch asks the
      // server again. observeForever throws when it is not called on the main thread, and the
      // catch logs that instead of failing construction.
      premiumFeatureManager.premiumAccessLiveData().observeForever {
        limitCache.clear()
      }
    } catch (e: Exception) {
      Timber.e(e)
    }
  }
  
  // Holds the whole LogLimitation as JSON. fetchDateConfigPair writes it and getLogConfFromStore
  // reads it.
  private val confKey = stringPreferencesKey("confRespV2")
  
  @OptIn(ExperimentalStdlibApi::class)
  private val moshiAdapter: JsonAdapter<LogLimitation> by lazy {
    Moshi.Builder().build().adapter<LogLimitation>()
  }
  
  suspend fun fetchConfig(babyId: Long, date: String): Config {
    return fetchDateConfigPair(babyId, date).second
  }
  
  suspend fun fetchDateConfigPair(babyId: Long, date: String): Pair<String, Config> {
    // Premium users get today's date and the default config, whatever date was asked for.
    if (PremiumFeatureManager.hasPremiumAccess(premiumFeatureManager)) {
      return Pair(SimpleDate.getToday().toString(), defaultLimitConfig)
    }
    
    var actualDate = date
    // A cached null also counts as missing. So when neither the server nor the store had a config,
    // the next call sends the request again.
    if (limitCache[babyId] == null) {
      val respV2 = withContext(Dispatchers.IO) {
        userApiKt.getLogConf(babyId).unwrapData()
      }
      
      val logLimitation = if (respV2 != null) {
        app.logConfStore.edit { it[confKey] = moshiAdapter.toJson(respV2) }
        respV2
      } else {
        getLogConfFromStore()
      }
      
      limitCache[babyId] = logLimitation
      Timber.d("fetchLogLimitCacheFirst ${limitCache[babyId]}")
    }
    
    // Neither source had a limitation.
    val limitation = limitCache[babyId] ?: return Pair(
      SimpleDate.getToday().toString(),
      defaultLimitConfig
    )
    // Slashes in the date become dashes so the value matches the date2Config keys.
    var monthKey = actualDate.replace("/", "-")
    
    // Fall back to today's month when the requested date has no config.
    if (!limitation.date2Config.containsKey(monthKey)) {
      actualDate = SimpleDate.getToday().toString()
      monthKey = actualDate.replace("/", "-")
    }
    
    // The first element is the date whose month was looked up. When neither month has a config,
    // that is today, not the requested date.
    return if (limitation.date2Config.containsKey(monthKey)) {
      Pair(actualDate, limitation.date2Config[monthKey]!!)
    } else {
      Pair(actualDate, defaultLimitConfig)
    }
  }
  
  suspend fun fetchLimit(babyId: Long, date: String): Int {
    return fetchConfig(babyId, date).limit
  }
  
  suspend fun getDailyLogSummaryCacheFirst(babyId: Long, date: String): DailyLogSummary =
    withContext(Dispatchers.Main) {
      if (dailySummaryCache[babyId] == null) {
        dailySummaryCache[babyId] = mutableMapOf()
      }
      
      if (dailySummaryCache[babyId]!![date] == null) {
        val summary = withContext(Dispatchers.IO) {
          DailyLogSummaryCalculator(this@LogConfManager, babyId, date).calculate()
        }
        val isMainThread = Thread.currentThread().id == Looper.getMainLooper().thread.id
        Timber.d("thread is main $isMainThread summary not null: ${summary != null}")
        // clearCachedLogCnt may empty the map while the calculation suspends on IO, so the baby's
        // inner map is created again before the store.
        if (dailySummaryCache[babyId] == null) {
          dailySummaryCache[babyId] = mutableMapOf()
        }
        dailySummaryCache[babyId]!![date] = summary
      }
      Timber.d("result null ${dailySummaryCache[babyId]?.get(date) == null}")
      // Nothing suspends between the store and this read, so the entry is still there.
      return@withContext dailySummaryCache[babyId]!![date]!!
    }
  
  /**
   * Only Delete and Update on BabyData or BabyFeedData produce a change; everything else returns
   * null. A Delete or Update payload may omit baby_id, date_label and the key fields, so the
   * stored row fills the gaps.
   */
  suspend fun getLogChange(change: Change, pageSource: String): LogChange? {
    return when (change.key) {
      "BabyData" -> {
        val json = change.value as JSONObject
        when (change.operation) {
          Operation.DELETE, Operation.UPDATE -> {
            // The app's delete changes (BabyLogHelper.deleteDataChange) carry only the uuid, so a
            // Delete takes the missing fields from the stored row too; with no row it is not tracked.
            val babyLog: BabyLog? = withContext(Dispatchers.IO) {
              val query = TableQuery().apply {
                database = dbModel.readableDatabase
                table = "BabyLog"
                addCriterion(OperatorCriterion.eq("uuid", json.getString("uuid")))
                setLimit(1)
              }
              
              val cursor = query.query()
              try {
                if (cursor.moveToFirst()) BabyLog.fromCursor(cursor) else null
              } catch (_: Exception) {
                null
              } finally {
                cursor.close()
              }
            }
            
            // A uuid with no matching row, or a row that fails to parse, is not tracked.
            if (babyLog == null) return null
            val babyId = babyLog!!.babyId
            // JSONObject.getString throws for a missing field, so a value in the payload wins and
            // the stored row only fills gaps.
            val dateLabel = runCatching { json.getString("date_label") }.getOrDefault(babyLog.dateLabel)
            val key = runCatching { json.getString("key") }.getOrDefault(babyLog.key!!)
            
            return createLogChange(change, pageSource, key, babyId, dateLabel)
          }
          else -> null
        }
      }
      "BabyFeedData" -> {
        val json = change.value as JSONObject
        when (change.operation) {
          Operation.DELETE, Operation.UPDATE -> {
            // Delete changes (BabyLogHelper.deleteFeedChange) carry only the uuid, as above.
            val babyFeedData: BabyFeedData? = withContext(Dispatchers.IO) {
              val query = TableQuery().apply {
                database = dbModel.readableDatabase
                table = "BabyFeedData"
                addCriterion(OperatorCriterion.eq("uuid", json.getString("uuid")))
                setLimit(1)
              }
              
              val cursor = query.query()
              try {
                if (cursor.moveToFirst()) BabyFeedData.fromCursor(cursor) else null
              } catch (_: Exception) {
                null
              } finally {
                cursor.close()
              }
            }
            
            if (babyFeedData == null) return null
            val babyId = babyFeedData!!.babyId
            val dateLabel =
              runCatching { json.getString("date_label") }.getOrDefault(babyFeedData.dateLabel)
            // Feed changes use "feed_" followed by the feed type as their key, taken from the
            // payload or else the stored row.
            val key = "feed_" + runCatching { json.getString("feed_type") }
              .getOrDefault(babyFeedData.feedType)
            
            return createLogChange(change, pageSource, key, babyId, dateLabel)
          }
          else -> null
        }
      }
      else -> null
    }
  }
  
  private suspend fun createLogChange(
    change: Change,
    pageSource: String,
    key: String,
    babyId: Long,
    dateLabel: String,
  ): LogChange {
    // month is the date whose config applied, which may be today rather than dateLabel.
    val (month, limitConf) = fetchDateConfigPair(babyId, dateLabel)
    // This calculates fresh counts and skips dailySummaryCache, so the summary matches the rows as
    // they are now.
    val summary = withContext(Dispatchers.IO) {
      DailyLogSummaryCalculator(this@LogConfManager, babyId, dateLabel).calculate()
    }
    return LogChange(change, babyId, dateLabel, key, month, limitConf, pageSource, summary)
  }
  
  suspend fun getLogConfFromStore(): LogLimitation? {
    // Reads the current snapshot of the DataStore once. It returns null when no config has been
    // saved yet.
    val prefs = app.logConfStore.data.first()
    val jsonString = prefs[confKey]
    return if (jsonString != null) {
      moshiAdapter.fromJson(jsonString)
    } else {
      null
    }
  }
  
  suspend fun saleLogLimit(babyId: Long) {
    if (saleLimitCleared) return
    val res = withContext(Dispatchers.IO) {
      bryoAPI.saleLogLimit(babyId)
    }
    if (res is NetworkResponse.Success) {
      saleLimitCleared = true
    }
    // Emitted after every request, whether or not it succeeded.
    rnPubSub.emitEvent("PREMIUM_CLEAR_CACHE", false, null)
  }
  
  fun clearCachedLogCnt() {
    // Returns at once. The clear runs later on Main, matching the thread
    // getDailyLogSummaryCacheFirst uses for the map.
    appScope.launch {
      withContext(Dispatchers.Main) {
        dailySummaryCache.clear()
      }
    }
  }
  
  companion object {
    /**
     * Keyed by baby id and shared by every LogConfManager instance.
     */
    val limitCache = mutableMapOf<Long, LogLimitation?>()
    /**
     * Baby id maps to date label, which maps to that day's summary.
     */
    val dailySummaryCache = mutableMapOf<Long, MutableMap<String, DailyLogSummary>>()
    
    /**
     * fetchLimit returns -1 whenever this default applies: for premium users, when no limitation
     * exists, or when no month matches.
     */
    val defaultLimitConfig = Config(-1, listOf())
  }
}
