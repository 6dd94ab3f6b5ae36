package com.weldetra.android.baby.logic

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.event.TimeLineItemChangedEvent
import com.weldetra.android.baby.pref.SyncPrefs
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.trion.base.Train
import com.weldetra.android.baby.event.BabyInfoChangedEvent
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject

/**
 * Writes a change set into baby.db. The set has the shape the app pushes and the server pulls:
 * {"user": {"user_id", "User": {"create", "update", "remove"}, ...}, "babies": [{"baby_id",
 * "BabyData": {...}, ...}], "insights": {...}}. Each change key names a table; create and update
 * write the row's columns (insert or update by the table's primary key), remove deletes by key.
 * Fields without a column are skipped. A pull (isPull) also keeps the user's and each baby's
 * sync_token for the next pull.
 */
class LocalUpdater @Inject constructor(
    val context: Context,
    val dbModel: DbModel,
    val babyReader: BabyReader,
    val logConfManager: LogConfManager
) {

    val syncPrefs = SyncPrefs(context)

    private val columnsCache = HashMap<String, Pair<Set<String>, List<String>>>()

    class ChangedData(
        val created: List<JSONObject>,
        val updated: List<JSONObject>,
        val removed: List<JSONObject>
    ) {
        companion object {
            @JvmStatic
            fun parse(json: JSONObject) = ChangedData(
                rows(json.optJSONArray("create")),
                rows(json.optJSONArray("update")),
                rows(json.optJSONArray("remove"))
            )

            private fun rows(array: JSONArray?): List<JSONObject> =
                if (array == null) emptyList()
                else (0 until array.length()).mapNotNull { array.optJSONObject(it) }
        }
    }

    @Synchronized
    fun applySyncChanges(json: JSONObject, isPull: Boolean) {
        // The day's cached log counts are emptied first, so the timeline and the limit popup count
        // this change, saved here or pulled.
        logConfManager.clearCachedLogCnt()
        val db = dbModel.writableDatabase
        val changed = Array(3) { TimeLineItemChangedEvent.TimeLineItemChange(HashSet(), HashSet()) }
        val tokens = LinkedHashMap<String, String>()
        db.beginTransaction()
        try {
            applySection(db, json, null, 0, changed)
            json.optJSONObject("user")?.let { user ->
                applySection(db, user, "user_id", user.optLong("user_id"), changed)
                if (user.has("sync_token")) tokens["glow.user.sync.token"] = user.optString("sync_token")
            }
            val babies = json.optJSONArray("babies")
            if (babies != null) {
                for (i in 0 until babies.length()) {
                    val baby = babies.optJSONObject(i) ?: continue
                    val babyId = baby.optLong("baby_id")
                    applySection(db, baby, "baby_id", babyId, changed)
                    if (baby.has("sync_token")) tokens["glow.baby.sync.token_$babyId"] = baby.optString("sync_token")
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // The "user" section is the signed-in user's; UserPref and BabyPref read its row and its
        // current baby's row.
        json.optJSONObject("user")?.optLong("user_id")?.takeIf { it > 0 }?.let { mirrorUser(db, it) }
        mirrorCurrentBaby(db)
        if (isPull) {
            tokens.forEach { (key, token) -> syncPrefs.putString(key, token) }
        }
        resetBabyReaderCache()
        if (changed.any { !it.isEmpty }) {
            Train.getInstance().bus.post(TimeLineItemChangedEvent(changed[0], changed[1], changed[2], isPull))
        }
        babyInfoChange(json)?.let { Train.getInstance().bus.post(it) }
    }

    /**
     * The baby list's holders (BabyInfoDataManager) reload on this event: a baby or a caregiver
     * added or removed, or a name changed, counts as a name change; a birthday or due date, or a
     * switch of the user's current baby, as a birthday change (the current baby is recomputed).
     * Null when no baby row, relation or current baby changed.
     */
    private fun babyInfoChange(json: JSONObject): BabyInfoChangedEvent? {
        var nameChanged = false
        var birthdayChanged = false
        val sections = listOfNotNull(json, json.optJSONObject("user")) +
            json.optJSONArray("babies").let { a -> if (a == null) emptyList() else (0 until a.length()).mapNotNull { a.optJSONObject(it) } }
        for (section in sections) {
            section.optJSONObject("UserBabyRelation")?.let { if (it.length() > 0) nameChanged = true }
            section.optJSONObject("User")?.let { user ->
                if (ChangedData.parse(user).updated.any { it.has("current_baby_id") }) birthdayChanged = true
            }
            val baby = section.optJSONObject("Baby")?.let { ChangedData.parse(it) } ?: continue
            if (baby.created.isNotEmpty() || baby.removed.isNotEmpty()) nameChanged = true
            for (row in baby.updated) {
                if (row.has("first_name") || row.has("last_name")) nameChanged = true
                if (row.has("birthday") || row.has("birth_due_date")) birthdayChanged = true
            }
        }
        return if (nameChanged || birthdayChanged) BabyInfoChangedEvent(nameChanged, birthdayChanged) else null
    }

    /** Copies the user's row into the "user" prefs, typed as UserPref reads them. */
    private fun mirrorUser(db: SQLiteDatabase, userId: Long) {
        db.query("user", null, "user_id=?", arrayOf(userId.toString()), null, null, null).use { c ->
            if (!c.moveToFirst()) return
            val edit = UserPref(context).prefsSupplier.get().edit()
            for (i in 0 until c.columnCount) {
                val column = c.getColumnName(i)
                when (column) {
                    "email_verified", "receive_push_notification" -> edit.putInt(column, c.getInt(i))
                    "user_id", "current_baby_id", "type", "status", "tutorial_status", "time_created" ->
                        edit.putLong(column, c.getLong(i))
                    else -> edit.putString(column, c.getString(i))
                }
            }
            edit.apply()
        }
    }

    /** Copies the signed-in user's current baby's row into the "baby" prefs, typed as BabyPref reads them. */
    private fun mirrorCurrentBaby(db: SQLiteDatabase) {
        val babyId = UserPref(context).currentBabyId
        if (babyId <= 0) return
        db.query("Baby", null, "baby_id=?", arrayOf(babyId.toString()), null, null, null).use { c ->
            if (!c.moveToFirst()) return
            val edit = BabyPref(context).prefsSupplier.get().edit()
            for (i in 0 until c.columnCount) {
                val column = c.getColumnName(i)
                when (column) {
                    "baby_id" -> edit.putLong(column, c.getLong(i))
                    "birth_weight", "birth_height", "birth_head" -> edit.putFloat(column, c.getFloat(i))
                    else -> edit.putString(column, c.getString(i))
                }
            }
            edit.apply()
        }
    }

    fun resetBabyReaderCache() {
        babyReader.milestonesCache = null
    }

    private fun applySection(
        db: SQLiteDatabase,
        section: JSONObject,
        parentColumn: String?,
        parentId: Long,
        changed: Array<TimeLineItemChangedEvent.TimeLineItemChange>
    ) {
        val keys = section.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val table = TABLES[key] ?: continue
            val ops = section.optJSONObject(key) ?: continue
            val (columns, primaryKey) = columnsOf(db, table)
            val data = ChangedData.parse(ops)
            val timeline = TIMELINE_TABLES.indexOf(table)
            for (row in data.created + data.updated) {
                val values = ContentValues()
                for (column in columns) {
                    // Column names go into the SQL as written; "order" is a keyword and needs quotes.
                    if (row.has(column)) putValue(values, if (column == "order") "\"order\"" else column, row.opt(column))
                }
                if (parentColumn != null && parentColumn in columns && !values.containsKey(parentColumn)) {
                    values.put(parentColumn, parentId)
                }
                val where = whereOf(primaryKey, values) ?: continue
                if (db.update(table, values, where.first, where.second) == 0) {
                    db.insert(table, null, values)
                }
                if (timeline >= 0) changed[timeline].addedIds.add(values.getAsString("uuid"))
            }
            for (row in data.removed) {
                val values = ContentValues()
                for (column in primaryKey) {
                    if (row.has(column)) putValue(values, column, row.opt(column))
                }
                if (parentColumn != null && parentColumn in primaryKey && !values.containsKey(parentColumn)) {
                    values.put(parentColumn, parentId)
                }
                val where = whereOf(primaryKey, values) ?: continue
                db.delete(table, where.first, where.second)
                if (timeline >= 0) changed[timeline].removedIds.add(values.getAsString("uuid"))
            }
        }
    }

    private fun whereOf(primaryKey: List<String>, values: ContentValues): Pair<String, Array<String>>? {
        if (primaryKey.isEmpty() || primaryKey.any { values.get(it) == null }) return null
        return Pair(
            primaryKey.joinToString(" AND ") { "\"$it\"=?" },
            primaryKey.map { values.getAsString(it) }.toTypedArray()
        )
    }

    private fun putValue(values: ContentValues, column: String, value: Any?) {
        when (value) {
            null, JSONObject.NULL -> values.putNull(column)
            is Boolean -> values.put(column, if (value) 1 else 0)
            is Int, is Long -> values.put(column, (value as Number).toLong())
            is Number -> values.put(column, value.toDouble())
            is String -> values.put(column, value)
            else -> values.put(column, value.toString())
        }
    }

    private fun columnsOf(db: SQLiteDatabase, table: String): Pair<Set<String>, List<String>> =
        columnsCache.getOrPut(table) {
            val columns = LinkedHashSet<String>()
            val primaryKey = ArrayList<Pair<Int, String>>()
            db.rawQuery("PRAGMA table_info(\"$table\")", null).use { c ->
                val name = c.getColumnIndexOrThrow("name")
                val pk = c.getColumnIndexOrThrow("pk")
                while (c.moveToNext()) {
                    columns.add(c.getString(name))
                    if (c.getInt(pk) > 0) primaryKey.add(Pair(c.getInt(pk), c.getString(name)))
                }
            }
            Pair(columns, primaryKey.sortedBy { it.first }.map { it.second })
        }

    companion object {
        /** Change keys and the tables they write. */
        @JvmField
        val TABLES = mapOf(
            "Baby" to "Baby",
            "User" to "user",
            "UserBabyRelation" to "UserBabyRelation",
            "BabyData" to "BabyLog",
            "BabyFeedData" to "BabyFeedData",
            "BabyMilestone" to "Milestone",
            "Photo" to "Photo",
            "LocalPhoto" to "LocalPhoto",
            "MilestonePhoto" to "MilestonePhoto",
            "Timer" to "timer",
            "insights" to "Insight",
            "Notification" to "Notification",
            "CustomizedFood" to "CustomizedFood"
        )

        /** Tables whose uuids go into the timeline change event, in its order. */
        private val TIMELINE_TABLES = listOf("BabyLog", "BabyFeedData", "Milestone")

        /** Every table of baby.db, emptied on logout. */
        @JvmField
        val TABLE_NAMES = arrayOf(
            "user", "Baby", "UserBabyRelation", "BabyLog", "BabyFeedData", "Milestone", "Photo",
            "LocalPhoto", "MilestonePhoto", "timer", "Insight", "Notification", "CustomizedFood",
            "PushItem", "log"
        )
    }
}
