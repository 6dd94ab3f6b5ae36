/*
 * Keeps device-local state in the preferences store "glow.LocalUserPref": start and end values for
 * the breast (left, right, combined), sleep, tummy and pump timers, plus insight markers, logged
 * types, chart unread flags and promo counters. Most keys get the baby id appended directly or
 * through formatKey's %s placeholder. The timer state getters read a start/end pair and classify
 * it as RUN, PAUSED or NONE, and on NONE they reset the pair to zero, so reading a state can also
 * write. getBreastTimerState builds on the left and right side states, and the clear methods chain
 * the same way.
 */
package com.weldetra.android.baby.storage.pref;

import android.content.Context;
import android.text.TextUtils;

import com.weldetra.android.auto.pref.BasePrefs;
import com.weldetra.android.baby.ui.dailyLog.TimerState;
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartType;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

/**
 * Device-local preferences: feeding, sleep, tummy and pump timers, insights and chart state.
 */
public class LocalUserPref extends BasePrefs {
  /**
   * Public, so other code can refer to this store by the same name.
   */
  public static final String PREFS_NAME = "glow.LocalUserPref";

  /**
   * Timer keys are prefixes: setters and getters append the baby id, e.g. baby 7 gives
   * "timer.left.start7". The pump keys get no id, so the store holds a single pump timer.
   */
  private static final String KEY_TIMER_LEFT_START = "timer.left.start";

  private static final String KEY_TIMER_RIGHT_START = "timer.right.start";

  private static final String KEY_TIMER_LEFT_END = "timer.left.end";

  private static final String KEY_TIMER_RIGHT_END = "timer.right.end";

  private static final String KEY_TIMER_BREAST_START = "timer.breast.start";

  private static final String KEY_TIMER_BREAST_END = "timer.breast.end";

  private static final String KEY_TIMER_SLEEP_START = "timer.sleep.start";

  private static final String KEY_TIMER_SLEEP_END = "timer.sleep.end";

  private static final String KEY_TIMER_PUMP_START = "timer.pump.start";

  private static final String KEY_TIMER_PUMP_END = "timer.pump.end";

  private static final String KEY_TIMER_TUMMY_START = "timer.tummy.start";

  private static final String KEY_TIMER_TUMMY_END = "timer.tummy.end";

  private static final String KEY_DASHBOARD_UNREAD_ACTIVITY =
      "com.weldetra.android.dashboard_unread_activity";

  private static final String KEY_DASHBOARD_UNREAD_SOLIDS =
      "com.weldetra.android.dashboard_unread_solids";

  /**
   * The %s is filled with the baby id by formatKey, e.g. baby 7 gives
   * "pattern_chart_unread_baby_7".
   */
  private static final String KEY_CHART_UNREAD_FOR_BABY =
      "pattern_chart_unread_baby_%s";

  private static final String KEY_FEEDING_ANALYSIS_UPDATED = "feeding_analysis_updated";

  private static final String KEY_CHART_UNREAD_TOOLTIP= "chartUnreadTooltip_baby_%s";

  private static final String KEY_PRE_TUMMY_INSIGHT_TYPE = "pre_tummy_insight_type";

  private static final String KEY_PRE_FEEDING_FORMULA_INSIGHT_TYPE = "pre_feeding_formula_insight_type";

  private static final String KEY_PRE_FEEDING_BREASTMILK_INSIGHT_TYPE = "pre_feeding_breastmilk_insight_type";

  private static final String KEY_LOG_INSIGHT_DAY = "logInsightDay";

  private static final String KEY_LOG_LOG_TYPE = "lastLogType";

  private static final String KEY_NIGHT_START_HOUR = "night_start_hour";

  private static final String KEY_NIGHT_END_HOUR = "night_end_hour";

  private static final String KEY_LOG_START_TIMER = "log_start_timer";

  private static final String KEY_LOGGED_TYPES = "logged_types";

  /**
   * The baby id is appended after the underscore, e.g. "logged_feed_types_7".
   */
  private static final String KEY_LOGGED_FEED_TYPES = "logged_feed_types_";

  public LocalUserPref(Context context) {
    super(context, PREFS_NAME);
  }

  // SETTERS


  public final void setChartUnreadTooltip(int progress, long babyId) {
    // A zero baby id skips the update entirely.
    if (babyId != 0) {
      // Adds progress to the stored count instead of replacing it: a stored 2 with progress 1
      // writes 3, and a missing key starts from 0. putInt takes the value before the key.
      int step = getInt2(formatKey(KEY_CHART_UNREAD_TOOLTIP, babyId), 0);
      step += progress;
      putInt(step, formatKey(KEY_CHART_UNREAD_TOOLTIP, babyId));
    }
  }

  public final void setPreTummyInsightType(long babyId, boolean isPositive) {
    // Stores "id,flag" as one string, e.g. baby 12 and positive give "12,1"; the key is not per
    // baby, so a later call for another baby overwrites it.
    putString(KEY_PRE_TUMMY_INSIGHT_TYPE, babyId + "," + (isPositive ? "1" : "0"));
  }

  public final void setPreFeedingFormulaInsightType(long babyId, boolean isPositive) {
    putString(KEY_PRE_FEEDING_FORMULA_INSIGHT_TYPE, babyId + "," + (isPositive ? "1" : "0"));
  }

  public final void setPreFeedingBreastmilkInsightType(long babyId, boolean isPositive) {
    putString(KEY_PRE_FEEDING_BREASTMILK_INSIGHT_TYPE, babyId + "," + (isPositive ? "1" : "0"));
  }

  public final void recordLogInsightDay(String logType) {
    Set<String> logInsightDays = getStringSet2(KEY_LOG_INSIGHT_DAY, new HashSet<>());
    // only track up to two days
    if (logInsightDays.size() < 2) {
      // Being a set, a second record on the same day keeps one entry; once two dates are held, new
      // days are not added, but the set is still written back.
      logInsightDays.add(SimpleDate.now().toString());
    }
    putStringSet(KEY_LOG_INSIGHT_DAY, logInsightDays);
    // An empty or null logType leaves the last stored log type unchanged.
    if (!TextUtils.isEmpty(logType)) {
      putString(KEY_LOG_LOG_TYPE, logType);
    }
  }

  public static String formatKey(String key, Long babyId) {
    // babyId is a boxed Long turned into text with String.valueOf, so a null id yields the text
    // "null" in the key.
    return String.format(key, String.valueOf(babyId));
  }

  public final void setFeedingAnalysisUpdated(long id, boolean update) {
    // The id is appended directly, e.g. "feeding_analysis_updated7".
    putBoolean(KEY_FEEDING_ANALYSIS_UPDATED + id, update);
  }

  public final void addLoggedFeedType(int type, long babyId) {
    // Read, add, write back of the per-baby set; the type is kept as its decimal string, the same
    // form hasLoggedFeedType looks up.
    Set<String> types = getStringSet2(KEY_LOGGED_FEED_TYPES + babyId, new HashSet<>());
    types.add(String.valueOf(type));
    putStringSet(KEY_LOGGED_FEED_TYPES + babyId, types);
  }

  public final boolean hasLoggedFeedType(int type, long babyId) {
    Set<String> types = getStringSet2(KEY_LOGGED_FEED_TYPES + babyId, new HashSet<>());
    // A missing key gives the empty default set, so the answer is false.
    return types.contains(String.valueOf(type));
  }

  public final void addLoggedType(PatternChartType type) {
    // This set is shared by all babies, unlike the feed types, and holds getCode() as a string.
    Set<String> types = getStringSet2(KEY_LOGGED_TYPES, new HashSet<>());
    // Concatenating with "" turns the code into its decimal string.
    types.add(type.getCode() + "");
    putStringSet(KEY_LOGGED_TYPES, types);
  }

  public final void setPatternChartUnread(long babyId, boolean value) {
    putBoolean(formatKey(KEY_CHART_UNREAD_FOR_BABY, babyId), value);
  }

  public final void setSleepTimerStart(long babyId, long seconds) {
    // putLong takes the value first and the key second, the reverse of putString and putBoolean.
    putLong(seconds, KEY_TIMER_SLEEP_START+ String.valueOf(babyId));
  }

  public final void setSleepTimerEnd(long babyId, long seconds) {
    putLong(seconds, KEY_TIMER_SLEEP_END+ String.valueOf(babyId));
  }

  public final void setTummyTimerEnd(long babyId, long seconds) {
    // Appending the long directly gives the same key as String.valueOf does in the other timer
    // setters.
    putLong(seconds, KEY_TIMER_TUMMY_END + babyId);
  }

  public final void setBreastTimerEnd(long babyId, long seconds) {
    putLong(seconds, KEY_TIMER_BREAST_END + String.valueOf(babyId));
    // Logs the value just written for this baby.
    Timber.d("TIMER FEED   [" + babyId + "] " + "END:   " + seconds);
  }

  public final void setBreastTimerStart(long babyId, long seconds) {
    putLong(seconds, KEY_TIMER_BREAST_START + String.valueOf(babyId));
    Timber.d("TIMER FEED   [" + babyId + "] " + "START: " + seconds);
  }

  public final void setLogStartTimer(boolean isStartTimer) {
    putBoolean(KEY_LOG_START_TIMER, isStartTimer);
  }

  public final void setLeftTimerStart(long babyId, long seconds) {
    putLong(seconds, KEY_TIMER_LEFT_START + String.valueOf(babyId));
    Timber.d("TIMER FEED L [" + babyId + "] " + "START: " + seconds);
  }

  public final void setRightTimerStart(long babyId, long seconds) {
    putLong(seconds,KEY_TIMER_RIGHT_START + String.valueOf(babyId));
    Timber.d("TIMER FEED R [" + babyId + "] " + "START: " + seconds);
  }

  public final void setLeftTimerEnd(long babyId, long seconds) {
    putLong(seconds, KEY_TIMER_LEFT_END + String.valueOf(babyId));
    Timber.d("TIMER FEED L [" + babyId + "] " + "END:   " + seconds);
  }


  public final void setRightTimerEnd(long babyId, long seconds) {
    putLong(seconds, KEY_TIMER_RIGHT_END + String.valueOf(babyId));
    Timber.d("TIMER FEED R [" + babyId + "] " + "END:   " + seconds);
  }

  public final int getAppLaunchCount() {
    return getInt2("app_launch_count", 0);
  }

  public final boolean isRatingCardDismissed() {
    return getBoolean2("rating_card_dismissed", false);
  }

  public final void setRatingCardDismissed(boolean dismissed) {
    putBoolean("rating_card_dismissed", dismissed);
  }

  public final long getCommunityVisitTime() {
    return getLong2("community_visit_time", 0L);
  }

  public final void setCommunityVisitTime(long millis) {
    putLong(millis, "community_visit_time");
  }

  public final boolean hasNewAlert() {
    return getBoolean2("has_new_alert", false);
  }

  public final void setHasNewAlert(boolean hasNewAlert) {
    putBoolean("has_new_alert", hasNewAlert);
  }

  public final void setLastOpenTime(long millis) {
    putLong(millis, "last_open_time");
  }

  public final boolean isNurturePromoDismissed() {
    return getBoolean2("nurture_promo_dismissed", false);
  }

  public final void setNurturePromoDismissed(boolean dismissed) {
    putBoolean("nurture_promo_dismissed", dismissed);
  }

  public final boolean isMainAppPromoClicked() {
    return getBoolean2("main_app_promo_clicked", false);
  }

  public final void setMainAppPromoClicked(boolean clicked) {
    putBoolean("main_app_promo_clicked", clicked);
  }

  public final long getMainAppPromoDismissTime() {
    return getLong2("main_app_promo_dismiss_time", 0L);
  }

  public final void setMainAppPromoDismissTime(long millis) {
    putLong(millis, "main_app_promo_dismiss_time");
  }

  public final long getMainAppPromoDismissCount() {
    return getLong2("main_app_promo_dismiss_count", 0L);
  }

  public final void increaseMainAppPromoDismissCount() {
    // Read and write are separate calls, each adding one to the stored count, which starts from 0
    // when the key is missing.
    putLong(getMainAppPromoDismissCount() + 1, "main_app_promo_dismiss_count");
  }

  //GETTERS
  public final int getNightStartHour(long babyId) {
    // The defaults 18 here and 32 in getNightEndHour apply only when nothing is stored under the
    // per-baby key.
    return getInt2(KEY_NIGHT_START_HOUR + babyId, 18);
  }

  public final int getNightEndHour(long babyId) {
    return getInt2(KEY_NIGHT_END_HOUR + babyId, 32);
  }

  public final long getLeftTimerStart(long babyId) {
    return getLong2(KEY_TIMER_LEFT_START + String.valueOf(babyId), 0);
  }

  public final long getRightTimerStart(long babyId) {
    return getLong2(KEY_TIMER_RIGHT_START + String.valueOf(babyId), 0);
  }

  public final long getSleepTimerStart(long babyId) {
    return getLong2(KEY_TIMER_SLEEP_START + String.valueOf(babyId), 0);
  }

  public final long getSleepTimerEnd(long babyId) {
    return getLong2(KEY_TIMER_SLEEP_END + String.valueOf(babyId), 0);
  }

  public final long getLeftTimerEnd(long babyId) {
    return getLong2(KEY_TIMER_LEFT_END + String.valueOf(babyId), 0);
  }

  public final long getRightTimerEnd(long babyId) {
    return getLong2(KEY_TIMER_RIGHT_END + String.valueOf(babyId), 0);
  }

  public final long getBreastTimerStart(long babyId) {
    return getLong2(KEY_TIMER_BREAST_START + String.valueOf(babyId), 0);
  }

  /**
   * The primitive from getBoolean2 is boxed into a Boolean, never null.
   */
  public final Boolean getDashboardUnreadActivity(long babyId) {
    return getBoolean2(KEY_DASHBOARD_UNREAD_ACTIVITY + babyId, false);
  }

  public final Boolean getDashboardUnreadSolids(long babyId) {
    return getBoolean2(formatKey(KEY_DASHBOARD_UNREAD_SOLIDS, babyId), false);
  }

  public final long getTummyTimerStart(long babyId) {
    return getLong2(KEY_TIMER_TUMMY_START + babyId, 0);
  }

  public final long getPumpTimerStart() {
    // No baby id: the pump start is shared by all babies.
    return getLong2(KEY_TIMER_PUMP_START, 0);
  }


  // CLEAR
  public final void clearLeftFeed(long babyId) {
    // Writes zero to both ends through the setters, so each write is also logged; zero start is
    // the state the state getters report as NONE.
    Timber.d("CLEAR FEED L [" + babyId +"]");
    setLeftTimerStart(babyId, 0);
    setLeftTimerEnd(babyId, 0);
  }

  public final void clearRightFeed(long babyId) {
    Timber.d("CLEAR FEED R [" + babyId +"]");
    setRightTimerStart(babyId, 0);
    setRightTimerEnd(babyId, 0);
  }

  public final void clearBreastFeed(long babyId) {
    Timber.d("CLEAR FEED [" + babyId +"]");
    setBreastTimerStart(babyId, 0);
    setBreastTimerEnd(babyId, 0);
    // Clearing the combined feed also clears both sides, so no side is left running after it.
    clearLeftFeed(babyId);
    clearRightFeed(babyId);
  }

  public final void clearSleep(long babyId) {
    Timber.d("clean sleep record");
    setSleepTimerStart(babyId, 0);
    setSleepTimerEnd(babyId, 0);
  }


  //
  // GET STATE
  //
  public final TimerState getLeftTimerState(long babyId) {
    long startTime = getLeftTimerStart(babyId);
    long endTime = getLeftTimerEnd(babyId);

    // PAUSED when the end lies after a set start, e.g. start 100 and end 150.
    if (endTime > startTime && startTime > 0L) {
      return TimerState.PAUSED;
    } else if (endTime == 0L && startTime > 0L) {
      return TimerState.RUN;
    } else {
      // Every other pair, e.g. start 0, end 50 before start 100, or end equal to start, is reset
      // to zero before NONE is returned.
      clearLeftFeed(babyId);
      return TimerState.NONE;
    }
  }


  public final TimerState getRightTimerState(long babyId) {

    long startTime = getRightTimerStart(babyId);
    long endTime = getRightTimerEnd(babyId);

    if (endTime > startTime && startTime > 0L) {
      return TimerState.PAUSED;
    } else if (endTime == 0L && startTime > 0L) {
      return TimerState.RUN;
    } else {
      clearRightFeed(babyId);
      return TimerState.NONE;
    }
  }

  public final TimerState getBreastTimerState(long babyId) {
    // The side states are read next and may themselves clear a side before the combined checks
    // run.
    long startTime = getBreastTimerStart(babyId);
    long endTime = getLong2(KEY_TIMER_BREAST_END + String.valueOf(babyId), 0L);

    TimerState left = getLeftTimerState(babyId);
    TimerState right = getRightTimerState(babyId);

    TimerState RUN = TimerState.RUN;
    TimerState NONE = TimerState.NONE;

    TimerState PAUSED = TimerState.PAUSED;

    // running while exactly one side is running
    boolean isBreastFeeding = endTime == 0 && startTime > 0
        && (left != RUN && right == RUN || right != RUN && left == RUN);
    // RUN needs an open combined timer and exactly one side running: start 100, end 0, left RUN,
    // right PAUSED gives RUN; both sides RUN fails this check.
    if (isBreastFeeding) {
      return RUN;
    }

    // PAUSED needs a closed combined timer, no side running and not both sides NONE, so at least
    // one side is PAUSED, e.g. start 100, end 150, left PAUSED, right NONE.
    boolean isPausedState = startTime > 0
        && endTime > startTime
        && left != RUN
        && right != RUN
        && !(left == NONE && right == NONE);
    if (isPausedState) {
      return PAUSED;
    }

    // Every remaining case, including both sides running, clears the combined pair and both sides.
    clearBreastFeed(babyId);
    return TimerState.NONE;
  }


  public final TimerState getSleepTimerState(long babyId) {
    long startTime = getSleepTimerStart(babyId);
    long endTime = getSleepTimerEnd(babyId);

    if (endTime > startTime && startTime > 0L) {
      return TimerState.PAUSED;
    }
    else if (endTime == 0L && startTime > 0L) {
      return TimerState.RUN;
    } else {
      clearSleep(babyId);
      return TimerState.NONE;
    }
  }


  public final TimerState getTummyTimerState(long babyId) {
    long startTime = getTummyTimerStart(babyId);
    // The end value is read with getLong2 directly since no getter exists for it.
    long endTime = getLong2(KEY_TIMER_TUMMY_END + babyId, 0L);

    if (endTime > startTime && startTime > 0L) {
      return TimerState.PAUSED;
    }
    else if (endTime == 0L && startTime > 0L) {
      return TimerState.RUN;
    } else {
      // The start is zeroed with putLong directly and the end through setTummyTimerEnd.
      putLong(0L, KEY_TIMER_TUMMY_START + babyId);
      setTummyTimerEnd(babyId, 0L);
      return TimerState.NONE;
    }
  }

  public final TimerState getPumpTimerState() {
    long startTime = getPumpTimerStart();
    long endTime = getLong2(KEY_TIMER_PUMP_END, 0L);

    if (endTime > startTime && startTime > 0L) {
      return TimerState.PAUSED;
    } else if (endTime == 0L && startTime > 0L) {
      return TimerState.RUN;
    } else {
      // Resets the single shared pump pair, not a per-baby one.
      putLong(0L, KEY_TIMER_PUMP_START);
      putLong(0L, KEY_TIMER_PUMP_END);
      return TimerState.NONE;
    }
  }

  /** Drops the key's value (a null string is no value). */
  public final void remove(String key) {
    putString(key, null);
  }
}
