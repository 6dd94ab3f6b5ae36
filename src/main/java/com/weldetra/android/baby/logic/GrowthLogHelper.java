/*
 * Turns growth measurements for one date into Change objects and reads stored growth logs for the
 * current baby. buildChanges first loads the date's existing weight, height and head logs through
 * getLogsForDate, then for each submitted key emits a CREATE with a new uuid or an UPDATE of the
 * stored log, all under the current baby. The result also reports each key's log uuid and which
 * keys changed.
 */
package com.weldetra.android.baby.logic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.storage.db.BabyLog;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.baby.util.JSONBuilder;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GrowthLogHelper {

  public final Context context;
  public final DbModel dbModel;

  public GrowthLogHelper(Context context, DbModel dbModel) {
    this.context = context;
    this.dbModel = dbModel;
  }

  /**
   * Keys of logTypeToValue are log keys such as "weight"; the baby id comes from preferences, with
   * 0 when none is stored.
   */
  public final ChangeResult buildChanges(SimpleDate dateLabel, HashMap<String, Float> logTypeToValue) {
    HashMap<String, String> keyToLogUUID = new HashMap<>(3);
    final ArrayList<String> keys = new ArrayList<>();
    List<Change> changes = new ArrayList<>(logTypeToValue.size());

    List<BabyLog> babyLogs = getLogsForDate(dateLabel);

    UserPref userPref = new UserPref(context);
    BabyPref babyPref = new BabyPref(context);
    long babyId = babyPref.getBabyId(0L);

    // make changes
    for (String k : logTypeToValue.keySet()) {
      String uuid = null;
      float originalValue = 0;
      for (BabyLog babyLog : babyLogs) {
        // Only the first stored log with this key for the date supplies the uuid and previous
        // value.
        if (k.equals(babyLog.getKey())) {
          uuid = babyLog.getUuid();
          originalValue = babyLog.getValFloat();
          break;
        }
      }

      float newValue = logTypeToValue.get(k);

      Change.Builder builder = new Change.Builder();
      builder.parent = new BabyParent(babyId);
      builder.key = "BabyData";

      // A new log gets a random uuid and the full record. Example: {"height": 50} with no stored
      // height yields CREATE, and height is added to keys.
      if (TextUtils.isEmpty(uuid) && newValue != 0) {
        uuid = UUID.randomUUID().toString();
        builder.operation = Operation.CREATE;

        JSONBuilder jsonBuilder = JSONBuilder.create();
        jsonBuilder.putString("uuid", uuid);
        jsonBuilder.putString("date_label", dateLabel.toString());
        jsonBuilder.putString("key", k);
        jsonBuilder.putLong(babyId, "baby_id");
        jsonBuilder.putLong(userPref.getUserId(0L), "action_user_id");
        jsonBuilder.putFloat(newValue, "val_float");
        builder.value = jsonBuilder.json;

        keys.add(k);
      } else if (!TextUtils.isEmpty(uuid)) {
        builder.operation = Operation.UPDATE;

        JSONBuilder jsonBuilder = JSONBuilder.create();
        jsonBuilder.putString("uuid", uuid);
        jsonBuilder.putLong(userPref.getUserId(0L), "action_user_id");
        jsonBuilder.putFloat(newValue, "val_float");
        builder.value = jsonBuilder.json;

        // Exact float comparison: stored 3.5 and new 3.5 still gives an UPDATE change, but that
        // key is not added to keys.
        if (newValue != originalValue) {
          keys.add(k);
        }
      }
      changes.add(builder.build());
      // Records the uuid per key, new or existing, so callers can link each key to its log.
      keyToLogUUID.put(k, uuid);
    }

    return new ChangeResult(changes.toArray(new Change[changes.size()]), keyToLogUUID, keys);
  }

  /**
   * Type 0 is weight, 1 height and 2 headcirc; any other value throws IllegalStateException. Only
   * logs with val_float above zero for the current baby are returned.
   */
  public final ArrayList<BabyLog> getLogsByType(int type) {
    String measureType;
    BabyPref babyPref = new BabyPref(context);

    switch (type) {
      case 0:
        measureType = "weight";
        break;
      case 1:
        measureType = "height";
        break;
      case 2:
        measureType = "headcirc";
        break;
      default:
        throw new IllegalStateException("Unsupported log type");
    }


    String selection = "key" + "=\"" + measureType + "\"" + " AND " +
        "val_float" + ">0" + " AND " + "baby_id" + "=" + babyPref.getBabyId(0L);

    SQLiteDatabase db = dbModel.getReadableDatabase();
    Cursor cursor = db.query("BabyLog", null, selection, null, null, null, null, null);
    return BabyLog.Companion.listFromCursor(cursor);
  }

  public final ArrayList<BabyLog> getLogsForDate(SimpleDate date) {
    String[] types = new String[] {
        "height", "weight", "headcirc"
    };
    BabyPref babyPref = new BabyPref(context);
    SQLiteDatabase db = dbModel.getReadableDatabase();

    String keys = "";
    for (int i = 0; i < types.length; i++) {
      if (i != 0) {
        keys += " OR ";
      }
      keys += "key" + "=\"" + types[i] + "\"";
    }

    // Produces, for example, date_label="<date>" AND (key="height" OR key="weight" OR
    // key="headcirc") AND baby_id=7.
    String whereClause = "date_label" + "=\"" + date.toString() + "\"" +
        " AND " + "(" + keys + ")" +
        " AND " + "baby_id" + "=" + babyPref.getBabyId(0L);

    Cursor cursor = db.query("BabyLog", null, whereClause, null, null, null, null, null);
    return BabyLog.Companion.listFromCursor(cursor);
  }

  /**
   * Returned by buildChanges: the changes in key iteration order, valueMap from key to log uuid,
   * and keys listing the keys that are new or whose value differs.
   */
  public class ChangeResult {
    public final Change[] changes;
    public final Map<String, String> valueMap;
    public final List<String> keys;

    public ChangeResult(Change[] changes, HashMap<String, String> valueMap, ArrayList<String> keys) {
      this.changes = changes;
      this.valueMap = valueMap;
      this.keys = keys;
    }
  }
}
