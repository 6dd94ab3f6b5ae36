/*
 * Builds the Change records that create, update or delete baby log entries, feed entries and
 * timers. Each method fills a JSONBuilder payload and wraps it in a Change carrying a BabyParent
 * for the baby id, a record key ("BabyData", "BabyFeedData" or "Timer") and an Operation. The
 * static methods need no state. The instance methods also stamp the acting user id read from the
 * UserPref the helper owns. Millisecond inputs are stored as epoch seconds next to formatted time
 * labels, and validateLogTimes rejects future times with a dialog before any of these are built.
 */
package com.weldetra.android.baby.ui.dailyLog;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.logic.BabyParent;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.logic.Operation;
import com.weldetra.android.baby.storage.db.BabyLog;
import com.weldetra.android.baby.storage.db.Timer;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.baby.util.JSONBuilder;
import com.weldetra.android.baby.util.TimeUtil;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.common.base.Preconditions;

import java.util.UUID;

public class BabyLogHelper {
  /**
   * Source of "action_user_id" for every instance builder; getUserId is always called with 0L as
   * its argument.
   */
  public final UserPref userPref;

  public BabyLogHelper(Context context) {
    userPref = new UserPref(context);
  }

  /**
   * The delete payload holds only the uuid, so the record is identified by uuid under the log's
   * baby parent.
   */
  public static Change deleteLogChange(BabyLog log) {
    String uuid = log.getUuid();
    return deleteDataChange(log.getBabyId(), uuid);
  }


  public static Change deleteDataChange(long babyId, String uuid) {
    JSONBuilder builder = JSONBuilder.create();
    // putString takes the key first, while putLong and putInt in this class take the value first
    // and the key second.
    builder.putString("uuid", uuid);

    Change.Builder builder1 = new Change.Builder();
    builder1.key = "BabyData";
    builder1.parent = new BabyParent(babyId);
    builder1.operation = Operation.DELETE;
    builder1.value = builder.json;
    return builder1.build();
  }

  /**
   * Same shape as deleteDataChange, but aimed at the "BabyFeedData" key so feed rows are removed
   * from their own collection.
   */
  public static Change deleteFeedChange(long babyId, String uuid) {
    JSONBuilder builder = JSONBuilder.create();
    builder.putString("uuid", uuid);
    Change.Builder builder1 = new Change.Builder();
    builder1.key = "BabyFeedData";
    builder1.parent = new BabyParent(babyId);
    builder1.operation = Operation.DELETE;
    builder1.value = builder.json;
    return builder1.build();
  }

  /**
   * Rewrites the whole timer row as an UPDATE: the timer's own fields and time_created are copied,
   * the given user becomes end_user_id, and "finished" is forced to 1.
   */
  public static Change finishTimerChange(Timer timer, long userId) {
    JSONBuilder builder = JSONBuilder.create();
    builder.putString("uuid", timer.getUuid());
    builder.putLong(timer.getBabyId(), "baby_id");
    builder.putLong(timer.getStartUserId(), "start_user_id");
    builder.putLong(userId, "end_user_id");
    builder.putString("type", timer.getType());
    builder.putLong(timer.getStartTimestamp(), "start_timestamp");
    builder.putLong(timer.getEndTimestamp(), "end_timestamp");
    builder.putInt(1, "finished");
    builder.putLong(timer.getTimeCreated(), "time_created");
    // Wall-clock milliseconds divided to seconds, e.g. 1700000000123 becomes 1700000000, matching
    // the other second-based timestamps.
    builder.putLong(System.currentTimeMillis() / 1000, "time_modified");

    Change.Builder builder1 = new Change.Builder();
    builder1.parent = new BabyParent(timer.getBabyId());
    builder1.key = "Timer";
    builder1.operation = Operation.UPDATE;
    builder1.value = builder.json;
    return builder1.build();
  }

  /**
   * Times are in milliseconds and compared with the current clock, so a time equal to now passes.
   * The loop stops at the first future value, and no times at all returns true with no dialog.
   */
  public static boolean validateLogTimes(Context context, long... times) {
    long currentTime = System.currentTimeMillis();

    boolean valid = true;
    for (long time : times) {
      if (time > currentTime) {
        valid = false;
        break;
      }
    }

    // The dialog is only informational; the caller must still act on the false result.
    if (!valid) {
      new AlertDialog.Builder(context)
          .setMessage(R.string.log_time_invalid)
          .show();
    }
    return valid;
  }


  /**
   * startTime and endTime are milliseconds. The same payload serves both create and edit, with
   * isUpdate choosing UPDATE over CREATE, so the caller must reuse the existing uuid when editing.
   * A negative valInt leaves "val_int" out of the payload.
   */
  public final Change createDataChange(String key, long startTime, long endTime, String valText,
                                  long babyId, String uuid, int valInt, boolean isUpdate) {
    // Integer division truncates, e.g. 1999 ms becomes 1 second.
    long start = startTime / 1000L;
    long end = endTime / 1000L;

    // The day label comes from the start time only, so an entry that runs past midnight is filed
    // under its starting day.
    SimpleDate date = SimpleDate.fromEpochSeconds(start);
    JSONBuilder builder = JSONBuilder.create();
    builder.putString("uuid", uuid);
    builder.putLong(babyId, "baby_id");
    builder.putLong(userPref.getUserId(0L), "action_user_id");
    builder.putString("key", key);
    builder.putString("val_text", valText);
    builder.putString("date_label", date.toString());
    builder.putString("start_time_label", TimeUtil.formatDateTime(startTime));
    builder.putString("end_time_label", TimeUtil.formatDateTime(endTime));
    builder.putLong(start, "start_timestamp");
    builder.putLong(end, "end_timestamp");
    if (valInt >= 0) {
      builder.putInt(valInt, "val_int");
    }

    Change.Builder builder1 = new Change.Builder();
    builder1.parent = new BabyParent(babyId);
    builder1.key = "BabyData";
    builder1.operation = isUpdate ? Operation.UPDATE : Operation.CREATE;
    builder1.value = builder.json;
    return builder1.build();
  }

  /**
   * Checks feedType is 1 or 2 and breastUsed is null, "L" or "R"; Guava's checkArgument throws
   * IllegalArgumentException otherwise. Every call makes a fresh random uuid and a CREATE, so
   * repeated calls add separate feed rows. leftTime and rightTime are stored exactly as given.
   */
  public final Change createFeedChange(long startTime, long leftTime, long rightTime, int feedType,
                                  String breastUsed, String note, long babyId) {
    Preconditions.checkArgument(
        feedType == 1 || feedType == 2,
        "invalid feed type");
    Preconditions.checkArgument(breastUsed == null || "L".equals(breastUsed) || "R".equals(breastUsed),
        "invalid breast used value");

    long time = startTime / 1000L;
    SimpleDate date = SimpleDate.fromEpochSeconds(time);

    JSONBuilder builder = JSONBuilder.create();
    builder.putLong(babyId, "baby_id");
    builder.putLong(userPref.getUserId(0L), "action_user_id");
    builder.putString("uuid", UUID.randomUUID().toString());
    builder.putString("date_label", date.toString());
    builder.putString("start_time_label", TimeUtil.formatDateTime(startTime));
    builder.putLong(time, "start_timestamp");

    builder.putInt(feedType, "feed_type");
    builder.putLong(leftTime, "breast_left_time");
    builder.putLong(rightTime, "breast_right_time");
    builder.putString("notes", note);

    // The breast side is derived from the durations when only one side is non-zero. For example,
    // left 0 and right 300 gives "R" even if the caller passed "L". When both are zero or both
    // positive, the caller's breastUsed is kept, which may be null.
    String usedBreast = null;
    if (leftTime == 0 && rightTime > 0) {
      usedBreast = "R";
    } else if (leftTime > 0 && rightTime == 0) {
      usedBreast = "L";
    }

    if (!TextUtils.isEmpty(usedBreast)) {
      builder.putString("breast_used", usedBreast);
    } else {
      builder.putString("breast_used", breastUsed);
    }

    Change.Builder builder1 = new Change.Builder();
    builder1.parent = new BabyParent(babyId);
    builder1.value = builder.json;
    builder1.operation = Operation.CREATE;
    builder1.key = "BabyFeedData";
    return builder1.build();
  }

  /**
   * Writes a "BabyData" row whose key is "sleep", with the note in val_text and no val_int. It is
   * always a CREATE under the caller's uuid.
   */
  public final Change createSleepChange(long start, long end, long babyId, String uuid, String note) {
    long startSeconds = start / 1000L;
    long endSeconds = end / 1000L;

    SimpleDate date = SimpleDate.fromEpochSeconds(startSeconds);
    JSONBuilder builder = JSONBuilder.create();
    builder.putString("uuid", uuid);
    builder.putLong(babyId, "baby_id");
    builder.putLong(userPref.getUserId(0L), "action_user_id");
    builder.putString("key", "sleep");
    builder.putString("date_label", date.toString());
    builder.putString("start_time_label", TimeUtil.formatDateTime(start));
    builder.putString("end_time_label", TimeUtil.formatDateTime(end));
    builder.putLong(startSeconds, "start_timestamp");
    builder.putLong(endSeconds, "end_timestamp");
    builder.putString("val_text", note);

    Change.Builder builder1 = new Change.Builder();
    builder1.parent = new BabyParent(babyId);
    builder1.key = "BabyData";
    builder1.operation = Operation.CREATE;
    builder1.value = builder.json;
    return builder1.build();
  }
}
