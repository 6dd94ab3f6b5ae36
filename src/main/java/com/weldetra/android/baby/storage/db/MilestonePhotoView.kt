/*
 * Holds one photo attached to a milestone; it is built from a Cursor row or a Parcel and written
 * back to a Parcel. fromCursor starts from the all-default instance and overwrites only the
 * columns that exist. writeToParcel and CREATOR must keep the same field order, and Milestone
 * relies on both when it parcels its photo list.
 */
package com.weldetra.android.baby.storage.db

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

class MilestonePhotoView(
    var uuid: String = "",
    var milestoneUUID: String = "",
    var photoUUID: String = "",
    var order: Int = 0,
    var url: String = "",
    var localUrl: String = "",
    var width: Int = 0,
    var height: Int = 0): Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(uuid)
    dest.writeString(milestoneUUID)
    dest.writeString(photoUUID)
    dest.writeInt(order)
    dest.writeString(url)
    dest.writeString(localUrl)
    dest.writeInt(width)
    dest.writeInt(height)
  }

  companion object {

    /**
     * Only url and local_url turn a NULL column into an empty string; the other string columns are
     * assigned as the cursor returns them.
     */
    fun fromCursor(cursor: Cursor): MilestonePhotoView {
      val view = MilestonePhotoView()
      cursor.getColumnIndex("uuid").let {
        if (it >= 0) view.uuid = cursor.getString(it)
      }
      cursor.getColumnIndex("milestone_uuid").let {
        if (it >= 0) view.milestoneUUID = cursor.getString(it)
      }
      cursor.getColumnIndex("photo_uuid").let {
        if (it >= 0) view.photoUUID = cursor.getString(it)
      }
      // Result column names carry no quoting, so the bare name is looked up. If no column carries
      // that exact name, order stays 0.
      cursor.getColumnIndex("order").let {
        if (it >= 0) view.order = cursor.getInt(it)
      }
      cursor.getColumnIndex("url").let {
        if (it >= 0) view.url = cursor.getString(it) ?: ""
      }
      cursor.getColumnIndex("local_url").let {
        if (it >= 0) view.localUrl = cursor.getString(it) ?: ""
      }
      cursor.getColumnIndex("width").let {
        if (it >= 0) view.width = cursor.getInt(it)
      }
      cursor.getColumnIndex("height").let {
        if (it >= 0) view.height = cursor.getInt(it)
      }
      return view
    }

    /**
     * Reads from the cursor's current position to the end, then closes it through use, including
     * when a row fails.
     */
    fun listFromCursor(cursor: Cursor): ArrayList<MilestonePhotoView> {
      val views = ArrayList<MilestonePhotoView>()
      cursor.use {
        while (it.moveToNext()) views.add(fromCursor(it))
      }
      return views
    }

    @JvmField val CREATOR: Parcelable.Creator<MilestonePhotoView> =
        object: Parcelable.Creator<MilestonePhotoView> {
          // Arguments are read in writeToParcel's order, and any null string comes back as an
          // empty string.
          override fun createFromParcel(source: Parcel): MilestonePhotoView = MilestonePhotoView(
              source.readString() ?: "",
              source.readString() ?: "",
              source.readString() ?: "",
              source.readInt(),
              source.readString() ?: "",
              source.readString() ?: "",
              source.readInt(),
              source.readInt())

          override fun newArray(size: Int): Array<MilestonePhotoView?> = arrayOfNulls(size)
        }
  }
}
