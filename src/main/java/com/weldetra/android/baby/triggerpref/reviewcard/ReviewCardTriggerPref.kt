/*
 * Preference store that decides whether a review card may appear and keeps the counters behind
 * that decision. When a signup time exists, shouldShow blocks every type during the first 24 hours
 * after signup. After that it caps types outside homePageTypes at a count per time window. The
 * limits and window lengths come from ReviewCardControlCache, with a separate pair for users
 * inside the signup-days window. updateCapCount raises the same stored count and restarts an
 * expired window. All times are kept in epoch seconds.
 */
package com.weldetra.android.baby.triggerpref.reviewcard

import android.content.Context
import android.text.TextUtils
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.prime.conditiontrigger.BaseTriggerPrefs
import com.weldetra.android.trion.data.SimpleDate
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReviewCardTriggerPref constructor(private val context: Context) : BaseTriggerPrefs(context) {

  /**
   * Returns false within 24 hours after signup, or when a popup that is not a home page one
   * has already reached the cap count of the current window. An expired window is restarted.
   */
  fun shouldShow(context: Context, conditionType: String): Boolean {
    //  check if new user
    val lastTimestampMili = UserPref(context).timeCreated

    // timeCreated is compared with the clock in seconds, so it is read as epoch seconds, and a
    // value of 0 skips this protection.
    if (lastTimestampMili > 0L &&
        System.currentTimeMillis() / 1000 - lastTimestampMili < 24 * 60 * 60) {
      Timber.tag("TriggerLimit").d("protection for new user in 24 hours")
      return false
    }

    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    Timber.tag("TriggerLimit").d("last cap interval start: %s",
        formatter.format(
            Date(getLong2(KEY_LAST_CAP_LIMIT_INTERVAL_START, 0L) * 1000)))
    Timber.tag("TriggerLimit").d("cap count: %d", getInt2(KEY_CAP_LIMIT_COUNT, 0))

    var capLimitHit = false
    if (!homePageTypes.contains(conditionType)) {
      // A user counts as new up to the configured number of signup days, 7 by default.
      // getDaysSinceSignup returns 0 when no signup time exists, so such a user counts as new.
      val isNewUser = getDaysSinceSignup() <= ReviewCardControlCache.getInt(
          7, DEVICE_TRIGGER_SIGN_UP_DAYS)

      val lastIntervalStart = getLong2(KEY_LAST_CAP_LIMIT_INTERVAL_START, 0L)

      val now = System.currentTimeMillis() / 1000

      // The defaults allow one popup per 24 hours for new users and one per 4 hours for others.
      val guardedCountLimit = if (isNewUser) {
        ReviewCardControlCache.getInt(1, TRIGGER_LIMIT_COUNT_FOR_NEW_USER)
      } else {
        ReviewCardControlCache.getInt(1, TRIGGER_LIMIT_COUNT)
      }

      val guardedWindowPeriod = if (isNewUser) {
        ReviewCardControlCache.getInt(24 * 60 * 60, TRIGGER_LIMIT_PERIOD_FOR_NEW_USER)
      } else {
        ReviewCardControlCache.getInt(4 * 60 * 60, TRIGGER_LIMIT_PERIOD)
      }

      // The count is compared only inside a live window. An expired window gets a new start time
      // here, and the stored count is cleared.
      if (now < lastIntervalStart + guardedWindowPeriod) {
        // Example with the defaults for an older user: start 10000, now 20000, window 14400. Since
        // 20000 is below 24400, a stored count of 1 reaches the limit of 1 and the method returns
        // false. This method only reads the count, and updateCapCount raises it.
        capLimitHit = getInt2(KEY_CAP_LIMIT_COUNT, 0) >= guardedCountLimit


      } else {
        // the window has expired, start a new one
        putLong(now, KEY_LAST_CAP_LIMIT_INTERVAL_START)
        putInt(0, KEY_CAP_LIMIT_COUNT)
      }
    }
    return !capLimitHit
  }

  /**
   * Adds one to the stored count of the current window; the local named guardedCountLimit holds
   * that count. When the window has expired, the count restarts at 0 and the start moves to now,
   * so a count of 3 in an old window becomes 1.
   */
  fun updateCapCount(conditionType: String) {
    if (conditionType == "HOME_PAGE") return
    var guardedCountLimit = getInt2(KEY_CAP_LIMIT_COUNT, 0)
    val lastIntervalStart = getLong2(KEY_LAST_CAP_LIMIT_INTERVAL_START, 0L)
    val now = System.currentTimeMillis() / 1000
    // It uses the same new-user test and window lengths as shouldShow, so both methods agree on
    // which window is live.
    val isNewUser = getDaysSinceSignup() <= ReviewCardControlCache.getInt(
        7, DEVICE_TRIGGER_SIGN_UP_DAYS)
    val guardedWindowPeriod = if (!isNewUser) {
      ReviewCardControlCache.getInt(4 * 60 * 60, TRIGGER_LIMIT_PERIOD)
    } else {
      ReviewCardControlCache.getInt(24 * 60 * 60, TRIGGER_LIMIT_PERIOD_FOR_NEW_USER)
    }

    if (now >= lastIntervalStart + guardedWindowPeriod) {
      // a new window group started, clear the count cache
      guardedCountLimit = 0
      putLong(now, KEY_LAST_CAP_LIMIT_INTERVAL_START)
    }

    putInt(guardedCountLimit + 1, KEY_CAP_LIMIT_COUNT)

  }

  /**
   * Reads a comma-separated list of dates. Entries SimpleDate cannot parse are dropped, and an
   * empty value gives an empty list.
   */
  fun getCoolDownDates(): List<SimpleDate> {
    val value = getString2(KEY_COOL_DOWN_NO_DATE, "")
    return if (TextUtils.isEmpty(value)) {
      emptyList()
    } else {
      value.split(",")
          .mapNotNull { SimpleDate.parse(it) }
    }
  }

  /**
   * Counts the days between now and the signup date with SimpleDate.daysUntil, or returns 0 when
   * no signup time is stored.
   */
  fun getDaysSinceSignup(): Int {
    val signupTimeStamp = UserPref(context).timeCreated
    return if (signupTimeStamp == 0L) {
      0
    } else SimpleDate.now().daysUntil(SimpleDate.fromEpochSeconds(signupTimeStamp))

  }

  companion object {
    /**
     * The KEY_ constants name local preference entries, while the TRIGGER_ and DEVICE_ constants
     * are keys into the ReviewCardControlCache JSON.
     */
    const val KEY_POPUP_SHOWN = "key.popup.shown"
    const val KEY_UPLOAD_PHOTO_TIMES = "key.upload.photo.times"
    const val KEY_SAVE_LOG_TIMES = "key.save.log.times"
    const val KEY_LAST_MONTH = "key.last.month"
    const val KEY_NEW_MONTH_CHECKED = "key.new.month.checked"
    const val KEY_RECEIVE_ENOUGH_UPVOTES = "key.receive.enough.upvotes"
    const val KEY_RECEIVE_UPVOTE_TITLE = "key.receive.upvote.title"
    const val KEY_RECEIVE_UPVOTE_SUBTITLE = "key.receive.upvote.subtitle"
    // start of the current cap count window, in epoch seconds
    private const val KEY_LAST_CAP_LIMIT_INTERVAL_START = "key.last.cap.count.interval.start"
    private const val KEY_COOL_DOWN_NO_DATE = "key.cool.down.no.date"
    private const val KEY_CAP_LIMIT_COUNT = "key.cap.count"

    const val TRIGGER_LIMIT_COUNT = "popup_cap_count"
    private const val TRIGGER_LIMIT_PERIOD = "popup_cap_time_window"
    const val TRIGGER_LIMIT_COUNT_FOR_NEW_USER = "popup_cap_count_for_new_user"
    private const val TRIGGER_LIMIT_PERIOD_FOR_NEW_USER = "popup_cap_time_interval_for_new_user"
    const val DEVICE_TRIGGER_SIGN_UP_DAYS = "baby_user_signup_time_window"

    /**
     * Types listed here skip the cap check in shouldShow.
     */
    val homePageTypes = listOf("HOME_PAGE")

    val defaultTypes = listOf("HOME_PAGE")

    fun create(context: Context) = ReviewCardTriggerPref(context)
  }
}
