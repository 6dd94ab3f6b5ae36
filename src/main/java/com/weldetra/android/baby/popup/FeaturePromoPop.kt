/*
 * Keeps local records for one feature's promo popup in a shared Preferences DataStore: the day it
 * last popped, the day its page was viewed, and, per baby, the baby week of the last pop and how
 * many pops happened in that week. Each implementer supplies keyPrefix, which namespaces its keys
 * so several promos can share the store. Per-baby keys also start with the baby id. Dates are
 * saved as SimpleDate strings and parsed back on read, and each read takes the first snapshot of
 * the store's data flow.
 */
package com.weldetra.android.baby.popup

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.newhome.timeline.getBabyWeek
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.flow.first

/**
 * The store shared by every FeaturePromoPop; one DataStore per process.
 */
val Context.prefBabyProductEvent: DataStore<Preferences> by preferencesDataStore(name = "baby_product_event")

/**
 * 特定机能专用的弹窗模版，记录保存在本地。
 *
 * - popDate：弹窗日期。
 * - popBabyWeek：弹窗时宝宝的周数（按宝宝保存）。
 * - popBabyWeekTimes：同一周数下弹窗的次数（按宝宝保存）。
 * - viewDate：页面查看日期。
 */
interface FeaturePromoPop {
    // Must differ between implementers, or they would read and overwrite each other's records.
    val keyPrefix: String
    private val viewDateKey: String get() = "$keyPrefix:viewDate"
    private val popDateKey: String get() = "$keyPrefix:popDate"
    private val popBabyWeekKey: String get() = "$keyPrefix:popBabyWeek"
    private val popBabyWeekTimesKey: String get() = "$keyPrefix:popBabyWeekTimes"

    // Removes both dates for every baby, but the week keys only for the baby id BabyPref returns
    // (0 if unset), so other babies' week records stay.
    suspend fun clearStore(context: Context) {
        context.prefBabyProductEvent.edit {
            it.remove(stringPreferencesKey(viewDateKey))
            it.remove(stringPreferencesKey(popDateKey))

            val babyId = BabyPref(context).getBabyId(0L)
            it.remove(intPreferencesKey("$babyId:$popBabyWeekKey"))
            it.remove(intPreferencesKey("$babyId:$popBabyWeekTimesKey"))
        }
    }

    suspend fun savePopDate(context: Context, date: SimpleDate) {
        context.prefBabyProductEvent.edit {
            it[stringPreferencesKey(popDateKey)] = date.toString()
        }
    }

    // Null when no pop date was ever saved.
    suspend fun popDate(context: Context): SimpleDate? {
        return context.prefBabyProductEvent.data.first()[stringPreferencesKey(popDateKey)]?.let {
            SimpleDate.parse(it)
        }
    }

    suspend fun savePopDateToday(context: Context) {
        savePopDate(context, SimpleDate.now())
    }

    // Returns (week, times); a baby with nothing saved gives (-1, 0).
    suspend fun readStoreAtBaby(context: Context, baby: Baby): Pair<Int, Int> {
        val store = context.prefBabyProductEvent.data.first()
        val babyWeek = store[intPreferencesKey("${baby.babyId}:${popBabyWeekKey}")] ?: -1
        val babyWeekTimes = store[intPreferencesKey("${baby.babyId}:${popBabyWeekTimesKey}")] ?: 0
        return babyWeek to babyWeekTimes
    }

    // Counts on when the current baby week matches the stored one and restarts at 1 otherwise;
    // stored (12, 2) with current week 12 becomes (12, 3), while week 13 becomes (13, 1). An
    // unknown week is saved as -1.
    suspend fun saveStoreAtBaby(context: Context, baby: Baby, date: SimpleDate) {
        val (babyWeek, babyWeekTimes) = readStoreAtBaby(context, baby)
        val nextBabyWeek = baby.getBabyWeek() ?: -1
        val nextBabyWeekTimes =
            if (nextBabyWeek == babyWeek) {
                babyWeekTimes + 1
            } else {
                1
            }
        context.prefBabyProductEvent.edit {
            it[intPreferencesKey("${baby.babyId}:${popBabyWeekKey}")] = nextBabyWeek
            it[intPreferencesKey("${baby.babyId}:${popBabyWeekTimesKey}")] = nextBabyWeekTimes
        }
    }

    suspend fun saveStoreAtBabyToday(context: Context, baby: Baby) {
        saveStoreAtBaby(context, baby, SimpleDate.now())
    }

    // The activity serves only as the Context for the shared store.
    suspend fun saveViewDate(activity: BaseActivity, date: SimpleDate) {
        activity.prefBabyProductEvent.edit {
            it[stringPreferencesKey(viewDateKey)] = date.toString()
        }
    }

    suspend fun saveViewDateToday(activity: BaseActivity) {
        saveViewDate(activity, SimpleDate.now())
    }

    // Null when the page view was never saved.
    suspend fun viewDate(context: Context): SimpleDate? {
        return context.prefBabyProductEvent.data.first()[stringPreferencesKey(viewDateKey)]?.let {
            SimpleDate.parse(it)
        }
    }
}
