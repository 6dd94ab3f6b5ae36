/*
 * Records app events locally for later upload: logEvent merges caller properties with device,
 * version, locale, baby and user fields, stores the result as one JSON row in the log table and
 * schedules the upload alarm. The constructor reads the device id and app version once, while the
 * baby and user ids are read from preferences on every event.
 */
package com.weldetra.android.baby.log;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.collection.ArrayMap;

import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.rest.LogAPI;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.baby.util.DeviceUtil;
import com.google.gson.Gson;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maintains global log fields.
 */
public class LoggerManager {

  public final DbModel dbModel;
  public final LogAPI logApi;
  public final UserPref userPref;
  public final BabyPref babyPref;

  public final String deviceId;
  public final String appVersion;
  public final Gson gson;
  public final Context context;

  public LoggerManager(Context context, DbModel dbModel, LogAPI logApi) {
    this.dbModel = dbModel;
    this.logApi = logApi;
    this.userPref = new UserPref(context);
    this.babyPref = new BabyPref(context);
    this.deviceId = DeviceUtil.getDeviceId(context);
    this.context = context.getApplicationContext();

    String version;
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
      // Keeps only the part before the first hyphen, so "3.2.1-beta" becomes "3.2.1"; a missing
      // package turns into an unchecked failure at construction.
      version = pInfo.versionName.split("-")[0];
    } catch (PackageManager.NameNotFoundException e) {
      throw new RuntimeException("Could not get package name: " + e);
    }
    this.appVersion = version;
    gson = new Gson();
  }

  public static ArrayMap<String, Object> jsonToMap(String props) throws JSONException {

    JSONObject jObject  = new JSONObject(props);

    Iterator<?> keys = jObject.keys();
    ArrayMap<String, Object> propsMap = new ArrayMap<>();

    while(keys.hasNext()){
      String key = (String)keys.next();
      // optString turns every value into text, so {"n":5} maps n to "5" and a nested object
      // becomes its JSON string.
      Object val = jObject.optString(key);
      propsMap.put(key, val);
    }

    return propsMap;
  }

  /**
   * Stores the event, its params (JSON of a string map, "null" for none) and the global fields as
   * one row of the log table, and schedules the upload.
   */
  public synchronized void logEvent(String eventName, String propsJson) {
    ArrayMap<String, Object> props;
    try {
      // Input that is not a JSON object, such as "null", throws here and falls back to an empty
      // map, so the event is still logged with only the global fields.
      props = jsonToMap(propsJson);
    } catch (JSONException e) {
      props = new ArrayMap<>();
    }
    // Global fields are put after the caller's properties and overwrite any of the same name.
    props.put("event_name", eventName);
    // Epoch seconds, not milliseconds: 12345678 ms becomes "12345".
    props.put("event_time", String.valueOf(System.currentTimeMillis() / 1000L));
    props.put("device_id", deviceId);
    props.put("version", appVersion);
    props.put("locale", Locale.getDefault().toString());
    // Written even when no baby is set, as "0"; user_id below is left out entirely when the id is
    // 0.
    props.put("current_baby_id", String.valueOf(babyPref.getCurrentBabyId(0L)));
    long userId = userPref.getUserId(0L);
    if (userId != 0L) {
      props.put("user_id", String.valueOf(userId));
    }
    ContentValues values = new ContentValues();
    values.put("data", gson.toJson(props));
    dbModel.getWritableDatabase().insert("log", null, values);
    // The row is inserted before scheduling; because the method is synchronized, concurrent events
    // are stored one at a time.
    LoggingService.scheduleLoggingAlarm(context);
  }

  /** Enqueues the upload of the stored logs (LoggingJob), as the log alarm does. */
  public void log() {
    new LogAlarmReceiver().onReceive(context, new Intent(context, LogAlarmReceiver.class));
  }
}
