/*
 * Turns dates and second counts into display text: baby ages, birthday milestone labels, relative
 * day and clock labels, and hour-and-minute durations. The age methods count whole years from the
 * birth date, then the months past those years, then the days past those months. Each step starts
 * from the birth date moved forward by what was already counted. The duration formatters take an
 * hours-and-minutes pair from hoursAndMinutes or one of its rounding variants, and join the
 * non-zero localized pieces.
 */
package com.weldetra.android.baby.util;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import androidx.annotation.PluralsRes;

import com.weldetra.android.baby.R;
import com.weldetra.android.trion.data.SimpleDate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Pair;

public class TimeUtil {

  /**
   * Uses a 12-hour clock with an AM/PM marker in the US locale, such as "02:05 PM". It formats in
   * the default time zone and is shared by every formatTime call.
   */
  public static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.US);

  /**
   * Taken once when the class loads and never refreshed. dayLabel and the age methods read the
   * current date on each call.
   */
  public static final SimpleDate today = SimpleDate.now();

  /**
   * Joins the _year, _month and _day plurals with spaces and leaves out zero parts, so an age of 1
   * year, 0 months and 5 days gives only the year and day pieces. A missing or unborn birth date
   * gives baby_coming, and an all-zero age gives the just-born text.
   */
  public static String describeAge(Context context, SimpleDate birthDate) {
    String result;
    SimpleDate today = SimpleDate.now();
    if (birthDate == null || today.daysUntil(birthDate) < 0) {
      return context.getResources().getString(R.string.baby_coming);
    } else {
      int years = today.yearsUntil(birthDate);
      int months;
      int days;
      result = "";
      if (years > 0) {
        result += context.getResources().getQuantityString(R.plurals._year, years, years);
      }
      SimpleDate aboveDate = birthDate.plusYears(years);
      months = today.monthsUntil(aboveDate);
      if (months > 0) {
        result = new StringBuilder(result).append(result.length() > 0 ? " " : "")
            .append(context.getResources().getQuantityString(R.plurals._month, months, months))
            .toString();
      }
      days = today.daysUntil(aboveDate.plusMonths(months));
      if (days > 0) {
        result = new StringBuilder(result).append(result.length() > 0 ? " " : "")
            .append(context.getResources().getQuantityString(R.plurals._day, days, days))
            .toString();
      }
      if (years == 0 && months == 0 && days == 0) {
        result = context.getString(R.string.quick_log_card_age_just_born);
      }
    }
    return result;
  }

  /**
   * A null or empty string returns baby_coming without parsing; any other string is parsed and
   * passed to describeAge, which also treats a null date as not born.
   */
  public static String describeAgeFromString(Context context, String date) {
    if (date == null || date.length() == 0) {
      return context.getResources().getString(R.string.baby_coming);
    }
    SimpleDate birthDate = SimpleDate.parse(date);
    return describeAge(context, birthDate);
  }

  /**
   * Returns {years, months, days} using the same stepwise counting as describeAge. It returns {-1,
   * 0, 0} when there is no birth date or daysUntil is negative, and formatAge relies on that -1.
   */
  public static int[] ageParts(SimpleDate birthDate, SimpleDate today) {
    int result[];
    if (birthDate == null || today.daysUntil(birthDate) < 0) {
      result = new int[] { -1, 0, 0 };
    } else {
      int years = today.yearsUntil(birthDate);
      int months;
      int days;
      SimpleDate aboveDate = birthDate.plusYears(years);
      months = today.monthsUntil(aboveDate);
      days = today.daysUntil(aboveDate.plusMonths(months));
      result = new int[] { years, months, days };
    }
    return result;
  }

  /**
   * Returns a flag and a label for a log date. The flag is true on the birth day, day 100, day
   * 1000 and each whole-year birthday, and these labels come from dedicated strings. Other days
   * get year, month and day strings joined with "-", with zero parts left out.
   */
  public static Pair<Boolean, String> birthdayLabel(Context context, SimpleDate logDate, SimpleDate birthDate) {
    int days;
    boolean distinguish;
    String result;
    if (birthDate == null || logDate.daysUntil(birthDate) < 0) {
      distinguish = false;
      result = context.getResources().getString(R.string.baby_not_born);
    } else if ((days = logDate.daysUntil(birthDate)) == 0) {
      distinguish = true;
      result = context.getResources().getString(R.string.baby_born);
    } else if (days == 100) {
      distinguish = true;
      result = context.getResources().getString(R.string.baby_100days);
    } else if (days == 1000) {
      distinguish = true;
      result = context.getResources().getString(R.string.baby_1000days);
    } else {
      int years = logDate.yearsUntil(birthDate);
      int months;
      SimpleDate above = birthDate.plusYears(years);
      if (logDate.daysUntil(above) == 0) {
        distinguish = true;
        result = String.format(context.getResources().getString(R.string.baby_birthday_year), years);
      } else {
        distinguish = false;
        months = logDate.monthsUntil(above);
        StringBuilder sb = new StringBuilder();
        if (years > 0) {
          sb.append(String.format(context.getResources().getString(R.string.year), years));
        }
        if (months > 0) {
          if (sb.length() > 0) {
            sb.append("-");
          }
          sb.append(String.format(context.getResources().getString(R.string.month), months));
        }
        days = logDate.daysUntil(above.plusMonths(months));
        if (days > 0) {
          if (sb.length() > 0) {
            sb.append("-");
          }
          sb.append(String.format(context.getResources().getString(R.string.day), days));
        }
        result = sb.toString();
      }
    }
    return new Pair<>(distinguish, result);
  }

  /**
   * Uses the mean Gregorian year of 365.2425 days, so 30 days gives about 0.9856 months.
   */
  public static Float monthsFromDays(int days) {
    return days / 365.2425f * 12f;
  }

  /**
   * Builds a compact age such as "1Y-2M-3D" and leaves out zero parts, so {0, 2, 0} gives "2M". A
   * null current date gives "", an unborn or missing birthday gives the empty argument, and an
   * all-zero age gives justBorn.
   */
  public static String formatAge(
      SimpleDate currentDate, SimpleDate birthday, String empty, String justBorn) {
    if (currentDate == null) {
      return "";
    }
    int[] ageParts = ageParts(birthday, currentDate);
    int years = ageParts[0];
    int months = ageParts[1];
    int days = ageParts[2];

    if (years < 0) {
      return empty;
    }
    String result = "";
    if (years == 0 && months == 0 && days == 0) {
      result = justBorn;
    } else {
      if (years > 0) {
        result += years + "Y";
      }
      if (months > 0) {
        result += (result.length() > 0 ? "-" : "") + months + "M";
      }
      if (days > 0) {
        result += (result.length() > 0 ? "-" : "") + days + "D";
      }
    }

    return result;
  }

  /**
   * Returns only the date prefix: "" for today, "Yesterday, " for one day back, otherwise a date
   * such as "Mar 05, ". It compares against the current date, read on each call.
   */
  public static String dayLabel(long epochSeconds) {
    SimpleDate date = SimpleDate.fromEpochSeconds(epochSeconds);
    String prefix;
    // Any count other than 0 or 1, including a negative one, falls through to the formatted date.
    switch (SimpleDate.now().daysUntil(date)) {
      case 0:
        prefix = "";
        break;
      case 1:
        prefix = "Yesterday, ";
        break;
      default:
        prefix = date.format("MMM dd, ");
    }
    return prefix;
  }

  /**
   * Joins the day prefix and the clock time, for example "Yesterday, 02:05 PM"; if the time text
   * is empty, the comma is removed from the prefix.
   */
  public static String dayTimeLabel(long epochSeconds) {
    String datePart = dayLabel(epochSeconds);
    String timePart = formatTime(epochSeconds);
    if (TextUtils.isEmpty(timePart)) datePart = datePart.replace(",", "");
    return datePart + timePart;
  }

  /**
   * Joins the hour plural and a minute plural with a space and then appends the ago string. The
   * minute resource is detailedMinuteRes when hours are shown and singleMinuteRes otherwise.
   */
  public static String formatElapsed(long seconds, Context context,
      @PluralsRes int hourRes, @PluralsRes int detailedMinuteRes,
      @PluralsRes int singleMinuteRes) {
    int[] hourAndMinute = hoursAndMinutes(seconds);
    String result = "";
    if (hourAndMinute[0] > 0) {
      result += context.getResources()
          .getQuantityString(hourRes, hourAndMinute[0], hourAndMinute[0]);
    }
    if (hourAndMinute[1] > 0) {
      String minuteStr = context.getResources().getQuantityString(
          hourAndMinute[0] > 0 ? detailedMinuteRes : singleMinuteRes,
          hourAndMinute[1], hourAndMinute[1]);
      result = result.length() > 0 ? result + " " + minuteStr : result + minuteStr;
    }
    // For non-negative input, only zero seconds reaches the just-now text.
    if (result.length() == 0) {
      result = context.getString(R.string.quick_log_card_just_now);
    } else {
      result = result + " " + context.getString(R.string.ago);
    }
    return result;
  }

  /**
   * Joins the _h and _min_m strings with a space, so 5400 seconds gives pieces for 1 hour and 30
   * minutes; zero seconds gives an empty string.
   */
  public static String formatHoursMinutes(Context context, long seconds) {
    int[] hoursMinutes = hoursAndMinutes(seconds);
    String result = "";
    if (hoursMinutes[0] > 0) {
      result += context.getString(R.string._h, hoursMinutes[0]);
    }
    if (hoursMinutes[1] > 0) {
      result = new StringBuilder(result).append(result.length() > 0 ? " " : "")
          .append(context.getString(R.string._min_m, hoursMinutes[1])).toString();
    }
    return result;
  }

  /**
   * Follows the same steps as formatHoursMinutes but uses the pack_h and pack_min strings.
   */
  public static String formatHoursMinutesPack(Context context, long seconds) {
    int[] hoursMinutes = hoursAndMinutes(seconds);
    String result = "";
    if (hoursMinutes[0] > 0) {
      result += context.getString(R.string.pack_h, hoursMinutes[0]);
    }
    if (hoursMinutes[1] > 0) {
      result = new StringBuilder(result).append(result.length() > 0 ? " " : "")
          .append(context.getString(R.string.pack_min, hoursMinutes[1])).toString();
    }
    return result;
  }

  /**
   * Works like formatHoursMinutes, except that when there are no hours the literal "in" (for
   * exactly one minute) or "ins" is appended to the minute text. An empty result becomes the "- h
   * - m" placeholder.
   */
  public static String formatDuration(Context context, long seconds) {
    int[] hoursMinutes = hoursAndMinutes(seconds);
    String result = "";
    if (hoursMinutes[0] > 0) {
      result += context.getString(R.string._h, hoursMinutes[0]);
    }
    if (hoursMinutes[1] > 0) {
      result = new StringBuilder(result).append(result.length() > 0 ? " " : "")
          .append(context.getString(R.string._min_m, hoursMinutes[1])).toString();

      if (hoursMinutes[0] == 0) {
        if (hoursMinutes[1] == 1) {
          result = result + "in";
        } else {
          result = result + "ins";
        }
      }
    }
    return result.equals("") ? "- h - m" : result;
  }

  public static String formatHoursMinutesAlt(Context context, long seconds) {
    int[] hoursMinutes = hoursAndMinutes(seconds);
    String result = "";
    if (hoursMinutes[0] > 0) {
      result += context.getString(R.string._h, hoursMinutes[0]);
    }
    if (hoursMinutes[1] > 0) {
      result = new StringBuilder(result).append(result.length() > 0 ? " " : "")
          .append(context.getString(R.string._min_m, hoursMinutes[1])).toString();
    }
    return result;
  }


  /**
   * Applies formatDuration's layout to the minutes that roundedTo5Minutes rounds to the nearest
   * five.
   */
  public static String formatDurationRounded5(Application context, long seconds) {
    int[] hoursMinutes = roundedTo5Minutes(seconds);
    String result = "";
    if (hoursMinutes[0] > 0) {
      result += context.getString(R.string._h, hoursMinutes[0]);
    }
    if (hoursMinutes[1] > 0) {
      result = new StringBuilder(result).append(result.length() > 0 ? " " : "")
          .append(context.getString(R.string._min_m, hoursMinutes[1])).toString();

      if (hoursMinutes[0] == 0) {
        if (hoursMinutes[1] == 1) {
          result = result + "in";
        } else {
          result = result + "ins";
        }
      }
    }
    return result.equals("") ? "- h - m" : result;
  }

  /**
   * Applies formatDuration's layout to the half-hour rounding from roundedTo30Minutes; a short
   * non-zero span comes back as one minute and so gets the "in" suffix.
   */
  public static String formatDurationRounded30(ContextWrapper context, long seconds) {
    int[] hoursMinutes = roundedTo30Minutes(seconds);
    String result = "";
    if (hoursMinutes[0] > 0) {
      result += context.getString(R.string._h, hoursMinutes[0]);
    }
    if (hoursMinutes[1] > 0) {
      result = new StringBuilder(result).append(result.length() > 0 ? " " : "")
          .append(context.getString(R.string._min_m, hoursMinutes[1])).toString();

      if (hoursMinutes[0] == 0) {
        if (hoursMinutes[1] == 1) {
          result = result + "in";
        } else {
          result = result + "ins";
        }
      }
    }
    return result.equals("") ? "- h - m" : result;
  }

  public static String formatTime(long seconds) {
    Date date = new Date(seconds * 1000);
    return timeFormat.format(date);
  }

  /**
   * Returns {hours, minutes} with leftover seconds truncated, so 3719 seconds gives {1, 1}, 30
   * seconds gives {0, 1} and zero gives {0, 0}.
   */
  public static int[] hoursAndMinutes(long seconds) {
    int hours = (int) Math.floor(seconds / 3600);
    // The long division truncates before Math.round sees the value, so 89 seconds counts as 1
    // minute, not 2.
    int minutes = Math.round((seconds - hours * 3600) / 60);

    // a non-zero duration shorter than a minute still reports one minute
    return new int[] { hours, hours == 0 && minutes == 0 && seconds != 0 ? 1 : minutes };
  }

  /**
   * Rounds minutes to a multiple of 30, and a leftover of 15 or more rounds up. So 44 minutes
   * gives 30, and 1 h 50 min gives 60, which carries into {2, 0}. A non-zero span under an hour
   * that rounds to nothing becomes one minute.
   */
  public static int[] roundedTo30Minutes(long seconds) {
    int hours = (int) Math.floor(seconds / 3600);
    int minutes = Math.round((seconds - hours * 3600) / 60);
    int rest = minutes % 30;
    minutes = minutes - rest;
    if (rest >= 15) {
      minutes += 30;
    }
    if (hours == 0 && minutes == 0 && seconds != 0) {
      minutes = 1;
    }
    if (minutes == 60) {
      hours += 1;
      minutes = 0;
    }
    return new int[] { hours, minutes };
  }

  /**
   * Rounds minutes to a multiple of 5, and a leftover of 3 or more rounds up. So 7 minutes gives
   * 5, 8 gives 10, and 58 gives 60, which carries into the hours. With no hours, 2 minutes rounds
   * to 0 and then becomes 1.
   */
  public static int[] roundedTo5Minutes(long seconds) {
    int hours = (int) Math.floor(seconds / 3600);
    int minutes = Math.round((seconds - hours * 3600) / 60);
    int rest = minutes % 5;
    minutes = minutes - rest;
    if (rest >= 3) {
      minutes += 5;
    }
    if (hours == 0 && minutes == 0 && seconds != 0) {
      minutes = 1;
    }
    if (minutes == 60) {
      hours += 1;
      minutes = 0;
    }
    return new int[] { hours, minutes };
  }

  /**
   * True for a birthday twelve or more whole months before today; an unparseable one gives false.
   */
  public static boolean isMoreThanTwelveMonths(String birthday) {
    SimpleDate birthDate = SimpleDate.parse(birthday);
    return birthDate != null && SimpleDate.now().monthsUntil(birthDate) >= 12;
  }

  /**
   * startTime is in epoch seconds; exactly twelve hours elapsed still returns false because the
   * comparison is strict.
   */
  public static boolean isOverTwelveHours(long startTime) {
    return System.currentTimeMillis() / 1000 - startTime > 12 * 3600;
  }

  /**
   * Unlike formatTime, this takes milliseconds. It builds a new 24-hour formatter on each call, in
   * the default time zone.
   */
  public static String formatDateTime(long timeInMilliseconds) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
    return format.format(new Date(timeInMilliseconds));
  }

  /**
   * Time since a log for the home screen widgets: whole days, else whole hours, else minutes.
   */
  public static String getDistanceUIString(long seconds, Context context,
      @PluralsRes int minuteRes, @PluralsRes int hourRes, @PluralsRes int dayRes) {
    // Integer division truncates each unit, so 90000 seconds gives 1 day and 7199 seconds gives 1
    // hour. Anything under a minute falls through to the minute plural with a quantity of 0.
    int days = (int) (seconds / 86400), hours = (int) (seconds / 3600), minutes = (int) (seconds / 60);
    if (days > 0) return context.getResources().getQuantityString(dayRes, days, days);
    if (hours > 0) return context.getResources().getQuantityString(hourRes, hours, hours);
    return context.getResources().getQuantityString(minuteRes, minutes, minutes);
  }
}
