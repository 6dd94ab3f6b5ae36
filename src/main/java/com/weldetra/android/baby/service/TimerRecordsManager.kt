/*
 * Keeps timer records keyed by baby and type. The whole map is persisted as one JSON string in
 * LocalPrefs through a Gson that reads only @Expose fields and routes RecordItem through
 * RecordItemAdapter. loadFormPrefs reads and repairs stored records and returns them without
 * filling records; saveToPrefs overwrites the stored string with a given map.
 */
package com.weldetra.android.baby.service

import android.content.Context
import android.text.TextUtils
import com.weldetra.android.baby.data.NotificationID
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.Timer
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import timber.log.Timber
import java.util.UUID

class TimerRecordsManager(appContext: Context) {
  private val prefs: LocalPrefs = LocalPrefs(appContext)
  private val userPrefs: LocalUserPref = LocalUserPref(appContext)
  // key = recordKey(babyId, type), value = Record
  val records = HashMap<String, RecordItem>()
  // for records json parsing, persistence
  private val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation()
      .registerTypeAdapter(RecordItem::class.java, RecordItemAdapter())
      .create()

  fun loadFormPrefs(): LinkedHashMap<String, RecordItem> {
    val json = prefs.getString("timer.notification.records", "")
    val type = object : TypeToken<Map<String, RecordItem>>() {}
    val prefsRecords: Map<String, RecordItem> =
        if (TextUtils.isEmpty(json)) emptyMap()
        else gson.fromJson<Map<String, RecordItem>>(json, type.type)

    // repair broken sleep records, no notification action is valid without running timer
    val deletingRecords = mutableListOf<String>()
    prefsRecords.forEach {
      it.value.apply {
        // Notification ids are recomputed from the type name and baby id on every load.
        ntfId = NotificationID.getUniqueId(this.getType().name + babyId)
        // runningTimer has no @Expose, so loaded sleep records arrive without one. A replacement
        // is rebuilt from the saved sleep start with a new uuid and second-based times, and the
        // record is dropped if that start is not above 0.
        if (this is SleepRecord && runningTimer == null) {
          val babyId = babyId
          val startTs = userPrefs.getSleepTimerStart(babyId)
          val timer: Timer? =
              if (startTs > 0) Timer().apply {
                uuid = UUID.randomUUID().toString()
                this.babyId = babyId
                startUserId = userId
                startTimestamp = startTs
                endTimestamp = userPrefs.getSleepTimerEnd(babyId)
                this.type = "sleep"
                val current = System.currentTimeMillis() / 1000
                timeCreated = current
                timeModified = current
              } else null
          if (timer == null) deletingRecords.add(it.key)
          else runningTimer = timer
        }
      }
    }
    Timber.d("Invalid Sleep Records: $deletingRecords")
    // Removal happens on a copy after iteration, so the map being iterated is not modified.
    return LinkedHashMap(prefsRecords).apply { deletingRecords.forEach { remove(it) } }
  }

  fun saveToPrefs(records: HashMap<String, RecordItem>) {
    val type = object : TypeToken<Map<String, RecordItem>>() {}
    val json = gson.toJson(records, type.type)
    prefs.putString("timer.notification.records", json)
  }

  enum class RecordType {
    SLEEP, BREAST, PUMP, TUMMY
  }

  companion object {

    fun recordKey(babyId: Long, type: RecordType): String {
      // PUMP keys omit the baby id, so all babies share one pump record; SLEEP for baby 42 gives
      // "SLEEP42", PUMP gives "PUMP".
      return if (type === RecordType.PUMP) type.name else type.name + babyId
    }

  }
}
