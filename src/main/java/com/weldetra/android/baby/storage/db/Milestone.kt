/*
 * Holds one timeline milestone with Gson key names and moves it between an Android Cursor row, a
 * Parcel and back. fromCursor starts from the empty no-argument instance and overwrites only the
 * columns the cursor has. writeToParcel and Creator.createFromParcel must keep one field order
 * between them. The time property parses dateLabel when no positive raw time is stored.
 */
package com.weldetra.android.baby.storage.db

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import com.weldetra.android.trion.data.SimpleDate
import com.google.gson.annotations.SerializedName

class Milestone(
    uuid: String,
    babyId: Long,
    actionUserId: Long,
    milestoneReferenceId: Long,
    dateLabel: String,
    title: String?,
    photoUuid: String?,
    milestoneFlag: Int,
    content: String,
    location: String?,
    latLng: String,
    rawTime: Long,
    picList: List<MilestonePhotoView>,
    @SerializedName("time_modified") override var timeModified: Long): TimeLineItem, Parcelable {
  /**
   * Properties required by TimeLineItem can only be changed inside this class, which fromCursor
   * relies on through apply.
   */
  @SerializedName("uuid") override var uuid: String = uuid
      private set
  @SerializedName("baby_id") override var babyId: Long = babyId
      private set
  @SerializedName("action_user_id") override var actionUserId: Long = actionUserId
      private set
  @SerializedName("milestone_reference_id") var milestoneReferenceId: Long = milestoneReferenceId
  @SerializedName("date_label") override var dateLabel: String = dateLabel
      private set
  @SerializedName("title") var title: String? = title
  @SerializedName("photo_uuid") private var photoUuid: String? = photoUuid
  /**
   * Read as a flag: isMilestone is true only for exactly 1, so any other stored number counts as
   * false.
   */
  @SerializedName("is_milestone") private var milestoneFlag: Int = milestoneFlag
  @SerializedName("content") var content: String = content
  @SerializedName("location") var location: String? = location
  @SerializedName("lat_lng") var latLng: String = latLng
  @SerializedName("time") var rawTime: Long = rawTime
  @SerializedName("pic_list") var picList: List<MilestonePhotoView> = picList

  val isMilestone: Boolean
    get() = milestoneFlag == 1

  /**
   * Supplies the empty values fromCursor starts from; any column the cursor lacks keeps these, and
   * picList stays empty because no column feeds it.
   */
  constructor(): this("", 0, 0, 0, "", null, null, 0, "", null, "", 0, emptyList(), 0)

  // Falls back to the date label when no time is stored
  override val time: Long
    get() = if (rawTime > 0) rawTime else checkNotNull(SimpleDate.parse(dateLabel)).toEpochSecondsFromMillis()

  override fun describeContents() = 0

  /**
   * The field order here is the format that Creator reads back one field at a time. The photo list
   * is written as its size followed by each photo's own parcel data, and timeModified goes last.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(uuid)
    dest.writeLong(babyId)
    dest.writeLong(actionUserId)
    dest.writeLong(milestoneReferenceId)
    dest.writeString(dateLabel)
    dest.writeString(title)
    dest.writeString(photoUuid)
    dest.writeInt(milestoneFlag)
    dest.writeString(content)
    dest.writeString(location)
    dest.writeString(latLng)
    dest.writeLong(rawTime)
    dest.writeInt(picList.size)
    picList.forEach { it.writeToParcel(dest, flags) }
    dest.writeLong(timeModified)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Milestone> = Creator()

    /**
     * Reads the cursor's current row without moving it; getColumnIndex returns -1 for a missing
     * column, which the checks skip.
     */
    fun fromCursor(cursor: Cursor): Milestone {
      return Milestone().apply {
        cursor.getColumnIndex("uuid").let {
          if (it >= 0) uuid = cursor.getString(it)
        }
        cursor.getColumnIndex("baby_id").let {
          if (it >= 0) babyId = cursor.getLong(it)
        }
        cursor.getColumnIndex("action_user_id").let {
          if (it >= 0) actionUserId = cursor.getLong(it)
        }
        cursor.getColumnIndex("milestone_reference_id").let {
          if (it >= 0) milestoneReferenceId = cursor.getLong(it)
        }
        cursor.getColumnIndex("date_label").let {
          if (it >= 0) dateLabel = cursor.getString(it)
        }
        cursor.getColumnIndex("title").let {
          if (it >= 0) title = cursor.getString(it)
        }
        cursor.getColumnIndex("photo_uuid").let {
          if (it >= 0) photoUuid = cursor.getString(it)
        }
        cursor.getColumnIndex("is_milestone").let {
          if (it >= 0) this.milestoneFlag = cursor.getInt(it)
        }
        cursor.getColumnIndex("content").let {
          if (it >= 0) content = cursor.getString(it)
        }
        cursor.getColumnIndex("location").let {
          if (it >= 0) location = cursor.getString(it)
        }
        cursor.getColumnIndex("lat_lng").let {
          if (it >= 0) latLng = cursor.getString(it)
        }
        cursor.getColumnIndex("time").let {
          if (it >= 0) rawTime = cursor.getLong(it)
        }
        cursor.getColumnIndex("time_modified").let {
          if (it >= 0) timeModified = cursor.getLong(it)
        }
      }
    }

    /**
     * Walks forward from the cursor's current position with moveToNext, so rows before an already
     * advanced position are not read. use then closes the cursor even if a row throws, so callers
     * must not reuse it.
     */
    fun listFromCursor(cursor: Cursor): ArrayList<Milestone> {
      val milestones = ArrayList<Milestone>()
      cursor.use {
        while (it.moveToNext()) milestones.add(fromCursor(it))
      }
      return milestones
    }
  }

  class Creator : Parcelable.Creator<Milestone> {
    override fun createFromParcel(source: Parcel): Milestone {
      // Strings written from non-null fields are asserted with !!, so a null in those slots
      // throws; title, photoUuid and location may come back null.
      val uuid = source.readString()!!
      val babyId = source.readLong()
      val actionUserId = source.readLong()
      val milestoneReferenceId = source.readLong()
      val dateLabel = source.readString()!!
      val title = source.readString()
      val photoUuid = source.readString()
      val milestoneFlag = source.readInt()
      val content = source.readString()!!
      val location = source.readString()
      val latLng = source.readString()!!
      val rawTime = source.readLong()
      val picCount = source.readInt()
      // The count read just before sizes the list and sets how many photo records are read before
      // timeModified.
      val picList = ArrayList<MilestonePhotoView>(picCount)
      for (i in 0 until picCount) {
        picList.add(MilestonePhotoView.CREATOR.createFromParcel(source))
      }
      val timeModified = source.readLong()
      return Milestone(uuid, babyId, actionUserId, milestoneReferenceId, dateLabel, title, photoUuid,
          milestoneFlag, content, location, latLng, rawTime, picList, timeModified)
    }

    override fun newArray(size: Int): Array<Milestone?> = arrayOfNulls(size)
  }
}
