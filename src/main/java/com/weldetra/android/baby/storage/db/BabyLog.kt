/*
 * Holds one timeline log entry for a baby and moves it between three forms: JSON through the Gson
 * field names, a database row read through a Cursor, and an Android Parcel. fromCursor fills a
 * default-built instance column by column, and listFromCursor drains and closes a whole cursor.
 * writeToParcel and CREATOR must handle the fields in the same order, with the photo list framed
 * by its count. The time getters give seconds, preferring the stored timestamps and falling back
 * to the day in dateLabel. Identity rests only on uuid and babyId.
 */
package com.weldetra.android.baby.storage.db

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Objects

class BabyLog(
        @SerializedName("uuid")
        override var uuid: String = "",

        @SerializedName("baby_id")
        override var babyId: Long = 0,

        @SerializedName("action_user_id")
        override var actionUserId: Long = 0,

        @SerializedName("date_label")
        override var dateLabel: String = "",

        @SerializedName("start_time_label")
        var startTimeLabel: String? = null,

        @SerializedName("start_timestamp")
        var startTimestamp: Long = 0,

        @SerializedName("end_time_label")
        var endTimeLabel: String? = null,

        @SerializedName("end_timestamp")
        var endTimestamp: Long = 0,

        @SerializedName("key")
        var key: String? = null,

        @SerializedName("val_int")
        var valInt: Long = 0,

        @SerializedName("data_1")
        var data1: Long = 0,

        @SerializedName("val_str")
        var valStr: String = "",

        @SerializedName("val_text")
        var valText: String = "",

        @SerializedName("val_unit")
        var valUnit: String? = null,

        @SerializedName("val_float")
        var valFloat: Float = 0.0f,

        @SerializedName("pic_list")
        var picList: List<MilestonePhotoView> = emptyList(),

        @SerializedName("time_modified")
        override var timeModified: Long = 0) : Parcelable, TimeLineItem {

    /**
     * Used by both time getters; a label in year/month/day form parses to midnight of that day in
     * the device's default time zone.
     */
    val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.US)

    // Falls back to the start of the day given by dateLabel, in seconds.
    override val time: Long get() {
        // A positive startTimestamp is returned as is, while zero or negative counts as unset and
        // falls back to the day label, whose epoch milliseconds are divided by 1000, so
        // 1,700,000,000,000 ms becomes 1,700,000,000 s.
        return try {
            when {
                startTimestamp > 0 -> startTimestamp
                else -> {
                    val date = dateFormat.parse(dateLabel)
                    return if (date != null) date.time / 1000 else 0
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            0
        }
    }


    // Falls back to the start of the day given by dateLabel, in seconds.
    val endTimeSeconds: Long get() {
        // Same rule as time, but for endTimestamp; with no end recorded both getters return the
        // same day start, giving a zero-length span.
        return try {
            when {
                endTimestamp > 0 -> endTimestamp
                else -> {
                    val date = dateFormat.parse(dateLabel)
                    return if (date != null) date.time / 1000 else 0
                }
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            0

        }
    }

    companion object {

        /**
         * Reads the fields in exactly the order writeToParcel writes them; the non-null properties
         * are always written as non-null strings, which keeps the !! reads from failing.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<BabyLog> {
            override fun createFromParcel(source: Parcel): BabyLog =
                    BabyLog(
                            source.readString()!!,
                            source.readLong(),
                            source.readLong(),
                            source.readString()!!,
                            source.readString(),
                            source.readLong(),
                            source.readString(),
                            source.readLong(),
                            source.readString(),
                            source.readLong(),
                            source.readLong(),
                            source.readString()!!,
                            source.readString()!!,
                            source.readString(),
                            source.readFloat(),
                            ArrayList<MilestonePhotoView>().apply {
                                // The count written ahead of the photos says how many to read
                                // back, so each MilestonePhotoView must read exactly what its own
                                // writeToParcel wrote.
                                repeat(source.readInt()) {
                                    add(MilestonePhotoView.CREATOR.createFromParcel(source))
                                }
                            },
                            source.readLong()
                    )

            override fun newArray(size: Int): Array<BabyLog?> = arrayOfNulls(size)
        }

        @JvmField
        val TYPES = arrayOf("tummy", "play", "bath")

        /**
         * Maps only the current row and does not move the cursor; a missing column leaves the
         * constructor default, and picList is never read here, so it stays empty.
         */
        fun fromCursor(cursor: Cursor): BabyLog {
            return BabyLog().apply {
                // Column names match the Gson names, so the same snake_case keys serve both the
                // table and JSON.
                var columnIndex = cursor.getColumnIndex("uuid")
                if (columnIndex >= 0) {
                    uuid = cursor.getString(columnIndex)
                }
                columnIndex = cursor.getColumnIndex("baby_id")
                if (columnIndex >= 0) {
                    babyId = cursor.getLong(columnIndex)
                }
                columnIndex = cursor.getColumnIndex("action_user_id")
                if (columnIndex >= 0) {
                    actionUserId = cursor.getLong(columnIndex)
                }
                columnIndex = cursor.getColumnIndex("date_label")
                if (columnIndex >= 0) {
                    dateLabel = cursor.getString(columnIndex)
                }
                columnIndex = cursor.getColumnIndex("start_time_label")
                if (columnIndex >= 0) {
                    startTimeLabel = cursor.getString(columnIndex)
                }
                columnIndex = cursor.getColumnIndex("start_timestamp")
                if (columnIndex >= 0) {
                    startTimestamp = cursor.getLong(columnIndex)
                }
                columnIndex = cursor.getColumnIndex("end_time_label")
                if (columnIndex >= 0) {
                    endTimeLabel = cursor.getString(columnIndex)
                }
                columnIndex = cursor.getColumnIndex("end_timestamp")
                if (columnIndex >= 0) {
                    endTimestamp = cursor.getLong(columnIndex)
                }
                columnIndex = cursor.getColumnIndex("key")
                if (columnIndex >= 0) {
                    key = cursor.getString(columnIndex)
                }
                columnIndex = cursor.getColumnIndex("val_int")
                if (columnIndex >= 0) {
                    valInt = cursor.getLong(columnIndex)
                }
                columnIndex = cursor.getColumnIndex("data_1")
                if (columnIndex >= 0) {
                    data1 = cursor.getLong(columnIndex)
                }
                columnIndex = cursor.getColumnIndex("val_str")
                if (columnIndex >= 0) {
                    // A NULL column becomes the empty string so valStr stays non-null.
                    valStr = cursor.getString(columnIndex) ?: ""
                }
                columnIndex = cursor.getColumnIndex("val_text")
                if (columnIndex >= 0) {
                    valText = cursor.getString(columnIndex) ?: ""
                }
                columnIndex = cursor.getColumnIndex("val_unit")
                if (columnIndex >= 0) {
                    valUnit = cursor.getString(columnIndex)
                }
                columnIndex = cursor.getColumnIndex("val_float")
                if (columnIndex >= 0) {
                    valFloat = cursor.getFloat(columnIndex)
                }
                columnIndex = cursor.getColumnIndex("time_modified")
                if (columnIndex >= 0) {
                    timeModified = cursor.getLong(columnIndex)
                }
            }
        }

        /**
         * Starts from the cursor's current position, so a cursor already on a row skips that row;
         * use closes the cursor even if a row fails to map, and an empty cursor gives an empty
         * list.
         */
        fun listFromCursor(cursor: Cursor): ArrayList<BabyLog> {
            val list = ArrayList<BabyLog>()
            cursor.use {
                while (it.moveToNext()) {
                    list.add(BabyLog.fromCursor(it))
                }
            }
            return list
        }
    }

    override fun describeContents() = 0

    /**
     * Two logs are equal when babyId and uuid match, whatever their other fields, so sets and
     * lists treat an edited copy as the same entry.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val babyLog = o as BabyLog?
        return babyId == babyLog!!.babyId && uuid == babyLog.uuid
    }

    /**
     * Built from the same two fields as equals, so equal logs always hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(uuid, babyId)
    }


    /**
     * The order here is the read order in CREATOR, so adding or moving a field means changing
     * both; picList goes out as its size followed by each photo.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(uuid)
        writeLong(babyId)
        writeLong(actionUserId)
        writeString(dateLabel)
        writeString(startTimeLabel)
        writeLong(startTimestamp)
        writeString(endTimeLabel)
        writeLong(endTimestamp)
        writeString(key)
        writeLong(valInt)
        writeLong(data1)
        writeString(valStr)
        writeString(valText)
        writeString(valUnit)
        writeFloat(valFloat)
        writeInt(picList.size)
        picList.forEach { it.writeToParcel(dest, flags) }
        writeLong(timeModified)
    }

}
