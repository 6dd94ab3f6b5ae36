package com.weldetra.android.baby.util;

import android.content.Context;

import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.google.gson.Gson;

import java.util.Set;

/**
 * The timers the notifications show (BaseNotification and its kinds): each recorder, by its id,
 * keeps its baby, whether it runs, when it was started and the time it ran before; they are kept in
 * the user's prefs as the ids of the recorders (RecorderIdsTypeToken) and each one's
 * RecorderData (RecorderDataTypeToken). localUserPref is set by TimerRecorderManager_MembersInjector.
 */
public class TimerRecorderManager {
  LocalUserPref localUserPref;
  final Context context;

  public TimerRecorderManager(Context context) {
    this.context = context;
  }

  /** The stored recorder of the id; null when none is stored under it. */
  public TimerRecorder getRecorder(int id) {
    Set<Integer> ids = new Gson().fromJson(localUserPref.getString("timer_recorder_ids", null),
        new RecorderIdsTypeToken(this).getType());
    if (ids == null || !ids.contains(id)) {
      return null;
    }
    RecorderData data = new Gson().fromJson(localUserPref.getString("timer_recorder_" + id, null),
        new RecorderDataTypeToken(this).getType());
    return data == null ? null : new TimerRecorder(id, data);
  }

  /** What is stored of one recorder. */
  public static class RecorderData {
    long babyId;
    boolean running;
    long startTime;
    long duration;
  }

  /** One timer; every start, stop and reset is stored at once. Times are in milliseconds. */
  public class TimerRecorder {
    public final int id;
    public final long babyId;
    public boolean running;
    private final RecorderData data;

    TimerRecorder(int id, RecorderData data) {
      this.id = id;
      this.data = data;
      this.babyId = data.babyId;
      this.running = data.running;
    }

    /** When the timer was last started. */
    public long getStartTime() {
      return data.startTime;
    }

    /** The time it ran: the earlier runs, and the current one up to now while it runs. */
    public long getDuration() {
      return data.duration + (running ? System.currentTimeMillis() - data.startTime : 0);
    }

    public void start(long timeMillis) {
      if (!running) {
        running = true;
        data.startTime = timeMillis;
        save();
      }
    }

    public void stop(long timeMillis) {
      if (running) {
        running = false;
        data.duration += timeMillis - data.startTime;
        save();
      }
    }

    public void reset() {
      running = false;
      data.startTime = 0;
      data.duration = 0;
      save();
    }

    private void save() {
      data.running = running;
      localUserPref.putString("timer_recorder_" + id, new Gson().toJson(data));
    }
  }
}
