/*
 * Holds one feeding entry, with breast times, bottle and pump volumes, time labels and notes, and
 * exposes it to the timeline through TimeLineItem, taking its time from startTimestamp. Entries
 * come from JSON through the Gson names, from database rows through fromCursor, or from a Parcel
 * through Creator. writeToParcel must write fields in the same order Creator reads them. Identity
 * rests only on uuid and babyId, so two copies of the same entry with edited amounts or notes
 * still compare equal and hash alike.
 */
package com.weldetra.android.baby.storage.db

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Objects

class BabyFeedData() : Parcelable, TimeLineItem {
  /**
   * uuid, babyId, actionUserId and dateLabel can be set only from inside this class. That means
   * the constructors, fromCursor, and Gson's reflective field writes; every other caller gets read
   * access only.
   */
  @SerializedName("uuid")               override var uuid = ""
    private set
  @SerializedName("baby_id")            override var babyId: Long = 0
    private set
  @SerializedName("action_user_id")     override var actionUserId: Long = 0
    private set
  @SerializedName("feed_type")          var feedType: Int = 0
  @SerializedName("date_label")         override var dateLabel = ""
    private set
  @SerializedName("start_time_label")   var startTimeLabel: String? = null
  @SerializedName("start_timestamp")    var startTimestamp: Long = 0
  @SerializedName("breast_left_time")   var breastLeftTime: Long = 0
  @SerializedName("breast_right_time")  var breastRightTime: Long = 0
  @SerializedName("breast_used")        var breastUsed: String? = null
  @SerializedName("bottle_ml")          var bottleMl = 0.0f
  @SerializedName("pump_left_volume_ml")  var pumpLeftVolumeMl = 0.0f
  @SerializedName("pump_right_volume_ml") var pumpRightVolumeMl = 0.0f
  @SerializedName("pump_total_volume_ml") var pumpTotalVolumeMl = 0.0f
  @SerializedName("pump_duration_sec")    var pumpDurationSec: Long = 0
  @SerializedName("notes")               var notes: String? = null
  @SerializedName("time_modified")      override var timeModified: Long = 0

  /**
   * TimeLineItem's time is answered with startTimestamp, so timeModified has no effect on it.
   */
  override val time get() = startTimestamp
  override fun describeContents() = 0

  /**
   * Requires exactly the same runtime class, so a subclass instance is never equal, and then
   * compares only babyId and uuid. For example, two copies with uuid "u1" and babyId 7 are equal
   * even if one has bottleMl 60 and the other 90.
   */
  override fun equals(other: Any?) =
      this === other ||
          (other != null &&
              BabyFeedData::class.java == other.javaClass &&
              babyId == (other as BabyFeedData).babyId &&
              uuid == other.uuid)
  /**
   * Hashes the same two fields that equals compares, so equal entries land in the same bucket.
   * Objects.hash boxes babyId and combines the values as 31 * (31 + uuid.hashCode()) plus babyId's
   * Long hash.
   */
  override fun hashCode()= Objects.hash(uuid, babyId)

  override fun toString() =
      "BabyFeedData(" +
          "uuid=$uuid" +
          ", babyId=$babyId" +
          ", actionUserId=$actionUserId" +
          ", feedType=$feedType" +
          ", dateLabel=$dateLabel" +
          ", startTimeLabel=$startTimeLabel" +
          ", startTimestamp=$startTimestamp" +
          ", breastLeftTime=$breastLeftTime" +
          ", breastRightTime=$breastRightTime" +
          ", breastUsed=$breastUsed" +
          ", bottleMl=$bottleMl" +
          ", pumpLeftVolumeMl=$pumpLeftVolumeMl" +
          ", pumpRightVolumeMl=$pumpRightVolumeMl" +
          ", pumpTotalVolumeMl=$pumpTotalVolumeMl" +
          ", pumpDurationSec=$pumpDurationSec" +
          ", notes=$notes" +
          ", timeModified=$timeModified" +
          ")"

  /**
   * Assigns every field, including those with private setters, after the empty constructor has set
   * the defaults. The parameter order mirrors writeToParcel, so Creator can pass each read
   * straight in.
   */
  constructor(
      uuid: String,
      babyId: Long,
      actionUserId: Long,
      feedType: Int,
      dateLabel: String,
      startTimeLabel: String?,
      startTimestamp: Long,
      breastLeftTime: Long,
      breastRightTime: Long,
      breastUsed: String?,
      bottleMl: Float,
      pumpLeftVolumeMl: Float,
      pumpRightVolumeMl: Float,
      pumpTotalVolumeMl: Float,
      pumpDurationSec: Long,
      notes: String?,
      timeModified: Long
  ) : this() {
    this.uuid = uuid
    this.babyId = babyId
    this.actionUserId = actionUserId
    this.feedType = feedType
    this.dateLabel = dateLabel
    this.startTimeLabel = startTimeLabel
    this.startTimestamp = startTimestamp
    this.breastLeftTime = breastLeftTime
    this.breastRightTime = breastRightTime
    this.breastUsed = breastUsed
    this.bottleMl = bottleMl
    this.pumpLeftVolumeMl = pumpLeftVolumeMl
    this.pumpRightVolumeMl = pumpRightVolumeMl
    this.pumpTotalVolumeMl = pumpTotalVolumeMl
    this.pumpDurationSec = pumpDurationSec
    this.notes = notes
    this.timeModified = timeModified
  }

  // PARCELABLE -----------------------------------------------------------------------------------
  override fun writeToParcel(out: Parcel,    flags: Int) {
    // This order is the contract with createFromParcel: 17 values, with strings, longs, an int and
    // floats interleaved. Inserting a field on only one side would make every later read take the
    // wrong slot and type.
    out.writeString(uuid)
    out.writeLong(babyId)
    out.writeLong(actionUserId)
    out.writeInt(feedType)
    out.writeString(dateLabel)
    out.writeString(startTimeLabel)
    out.writeLong(startTimestamp)
    out.writeLong(breastLeftTime)
    out.writeLong(breastRightTime)
    out.writeString(breastUsed)
    out.writeFloat(bottleMl)
    out.writeFloat(pumpLeftVolumeMl)
    out.writeFloat(pumpRightVolumeMl)
    out.writeFloat(pumpTotalVolumeMl)
    out.writeLong(pumpDurationSec)
    out.writeString(notes)
    out.writeLong(timeModified)
  }

  class Creator : Parcelable.Creator<BabyFeedData> {
    /**
     * Only uuid and dateLabel are asserted non-null here; the other string slots may come back
     * null and are stored as null.
     */
    override fun createFromParcel(source: Parcel): BabyFeedData =
        BabyFeedData(
            source.readString()!!,
            source.readLong(),
            source.readLong(),
            source.readInt(),
            source.readString()!!,
            source.readString(),
            source.readLong(),
            source.readLong(),
            source.readLong(),
            source.readString(),
            source.readFloat(),
            source.readFloat(),
            source.readFloat(),
            source.readFloat(),
            source.readLong(),
            source.readString(),
            source.readLong()
        )

    override fun newArray(size: Int): Array<BabyFeedData?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BabyFeedData> = BabyFeedData.Creator()

    /**
     * Reads only the current row and leaves the cursor position alone. A column missing from the
     * query keeps its default; for example, a query without the pump columns leaves all four pump
     * values at 0. All 17 column indexes are looked up on every call, so listFromCursor repeats
     * those lookups for each row.
     */
    @JvmStatic
    fun fromCursor(cursor: Cursor): BabyFeedData =
        BabyFeedData().apply {
          cursor.getColumnIndex("uuid").takeIf { it >= 0 }?.let {
            uuid = cursor.getString(it)
          }
          cursor.getColumnIndex("baby_id").takeIf { it >= 0 }?.let {
            babyId = cursor.getLong(it)
          }
          cursor.getColumnIndex("action_user_id").takeIf { it >= 0 }?.let {
            actionUserId = cursor.getLong(it)
          }
          cursor.getColumnIndex("feed_type").takeIf { it >= 0 }?.let {
            feedType = cursor.getInt(it)
          }
          cursor.getColumnIndex("date_label").takeIf { it >= 0 }?.let {
            dateLabel = cursor.getString(it)
          }
          cursor.getColumnIndex("start_time_label").takeIf { it >= 0 }?.let {
            startTimeLabel = cursor.getString(it)
          }
          cursor.getColumnIndex("start_timestamp").takeIf { it >= 0 }?.let {
            startTimestamp = cursor.getLong(it)
          }
          cursor.getColumnIndex("breast_left_time").takeIf { it >= 0 }?.let {
            breastLeftTime = cursor.getLong(it)
          }
          cursor.getColumnIndex("breast_right_time").takeIf { it >= 0 }?.let {
            breastRightTime = cursor.getLong(it)
          }
          cursor.getColumnIndex("breast_used").takeIf { it >= 0 }?.let {
            breastUsed = cursor.getString(it)
          }
          cursor.getColumnIndex("bottle_ml").takeIf { it >= 0 }?.let {
            bottleMl = cursor.getFloat(it)
          }
          cursor.getColumnIndex("pump_left_volume_ml").takeIf { it >= 0 }?.let {
            pumpLeftVolumeMl = cursor.getFloat(it)
          }
          cursor.getColumnIndex("pump_right_volume_ml").takeIf { it >= 0 }?.let {
            pumpRightVolumeMl = cursor.getFloat(it)
          }
          cursor.getColumnIndex("pump_total_volume_ml").takeIf { it >= 0 }?.let {
            pumpTotalVolumeMl = cursor.getFloat(it)
          }
          cursor.getColumnIndex("pump_duration_sec").takeIf { it >= 0 }?.let {
            pumpDurationSec = cursor.getLong(it)
          }
          cursor.getColumnIndex("notes").takeIf { it >= 0 }?.let {
            notes = cursor.getString(it)
          }
          cursor.getColumnIndex("time_modified").takeIf { it >= 0 }?.let {
            timeModified = cursor.getLong(it)
          }
        }

    /**
     * Consumes and closes the cursor. Rows from the current position onward become entries in
     * cursor order, an empty cursor gives an empty list, and use closes the cursor even when a row
     * fails to map.
     */
    @JvmStatic
    fun listFromCursor(cursor: Cursor): ArrayList<BabyFeedData> =
        arrayListOf<BabyFeedData>().also { list ->
          cursor.use {
            while (it.moveToNext()) {
              list.add(fromCursor(it))
            }
          }
        }
  }
}
