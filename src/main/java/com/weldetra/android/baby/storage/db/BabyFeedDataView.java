/*
 * Holds one feed record, filled either from a database Cursor by fromCursor or by Gson through the
 * SerializedName keys, which match the column names that fromCursor reads. Each field maps to
 * exactly one column of the same name, so a query may select any subset of columns and the others
 * keep their Java defaults.
 */
package com.weldetra.android.baby.storage.db;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

public class BabyFeedDataView {
  @SerializedName("uuid")
  public String uuid;
  @SerializedName("baby_id") public long babyId;
  @SerializedName("feed_type") public int feedType;
  @SerializedName("start_timestamp") public long startTimestamp;
  @SerializedName("breast_left_time") public long breastLeftTime;
  @SerializedName("breast_right_time") public long breastRightTime;
  @SerializedName("bottle_ml") public float bottleMl;
  @SerializedName("end_timestamp") public long endTimestamp;
  @SerializedName("pump_left_volume_ml") public float pumpLeftVolumeMl;
  @SerializedName("pump_right_volume_ml") public float pumpRightVolumeMl;
  @SerializedName("pump_total_volume_ml") public float pumpTotalVolumeMl;
  @SerializedName("pump_duration_sec") public long pumpDurationSec;

  public BabyFeedDataView()
  {
    // default
  }

  /**
   * Reads the row the cursor is currently on, so the caller must move the cursor to a row first.
   * Columns are looked up by name, so their order does not matter. getColumnIndex returns -1 for a
   * column the query did not select, and the matching field then stays at its default: null for
   * uuid and 0 for the numbers. For example, a cursor with only uuid and bottle_ml yields feedType
   * 0 and both timestamps 0.
   */
  public static BabyFeedDataView fromCursor(Cursor cursor)
  {
    int cindex;
    BabyFeedDataView feed = new BabyFeedDataView();
    if ((cindex = cursor.getColumnIndex("uuid")) >= 0) {
      feed.uuid = cursor.getString(cindex);
    }
    if ((cindex = cursor.getColumnIndex("baby_id")) >= 0) {
      feed.babyId  = cursor.getLong(cindex);
    }
    if ((cindex = cursor.getColumnIndex("feed_type")) >= 0) {
      feed.feedType  = cursor.getInt(cindex);
    }
    if ((cindex = cursor.getColumnIndex("start_timestamp")) >= 0) {
      feed.startTimestamp  = cursor.getLong(cindex);
    }
    if ((cindex = cursor.getColumnIndex("breast_left_time")) >= 0) {
      feed.breastLeftTime  = cursor.getLong(cindex);
    }
    if ((cindex = cursor.getColumnIndex("breast_right_time")) >= 0) {
      feed.breastRightTime  = cursor.getLong(cindex);
    }
    if ((cindex = cursor.getColumnIndex("bottle_ml")) >= 0) {
      feed.bottleMl  = cursor.getFloat(cindex);
    }
    if ((cindex = cursor.getColumnIndex("end_timestamp")) >= 0) {
      feed.endTimestamp  = cursor.getLong(cindex);
    }
    if ((cindex = cursor.getColumnIndex("pump_left_volume_ml")) >= 0) {
      feed.pumpLeftVolumeMl  = cursor.getFloat(cindex);
    }
    if ((cindex = cursor.getColumnIndex("pump_right_volume_ml")) >= 0) {
      feed.pumpRightVolumeMl  = cursor.getFloat(cindex);
    }
    if ((cindex = cursor.getColumnIndex("pump_total_volume_ml")) >= 0) {
      feed.pumpTotalVolumeMl  = cursor.getFloat(cindex);
    }
    if ((cindex = cursor.getColumnIndex("pump_duration_sec")) >= 0) {
      feed.pumpDurationSec  = cursor.getLong(cindex);
    }

    return feed;
  }
}
