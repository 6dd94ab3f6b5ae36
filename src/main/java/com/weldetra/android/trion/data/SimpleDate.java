/*
 * Represents a calendar day without a time of day by wrapping an immutable LocalDate, and each
 * plus, minus and with method returns a new instance. Conversions to and from epoch seconds and
 * milliseconds go through the default time zone, while parse reads a yyyy/MM/dd string in UTC.
 * toString returns that same yyyy/MM/dd string and the parcel carries it, so writeToParcel and
 * CREATOR round-trip a date through text. The until methods count whole units from the argument to
 * this date, so they are positive when this date is later.
 */
package com.weldetra.android.trion.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weldetra.android.baby.R;
import com.google.common.base.Objects;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.joda.time.Years;
import org.joda.time.base.BaseSingleFieldPeriod;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * An abstraction of LocalDate to represent day level date.
 */
public class SimpleDate implements Comparable, Parcelable {

  /**
   * Parsed once at class load from a fixed yyyy/MM/dd string.
   */
  public static final SimpleDate BASE_DATE = SimpleDate.parse("2013/01/01");

  private static final SimpleDateFormat MONTH_DAY_FORMAT =
      new SimpleDateFormat("MMM d");

  private static final SimpleDateFormat DAY_FORMAT =
      new SimpleDateFormat("d");

  public final LocalDate date;

  public SimpleDate(int year, int month, int day) {
    date = new LocalDate(year, month, day);
  }

  public SimpleDate(LocalDate date) {
    this.date = date;
  }

  public static SimpleDate now() {
    // Reads today's date from a calendar in the default time zone.
    return fromCalendar(new GregorianCalendar());
  }

  public static SimpleDate fromEpochSeconds(long epochSeconds) {
    // Seconds are turned into milliseconds and the day is taken in the default time zone, so the
    // same value can fall on different days in different zones.
    return new SimpleDate(new LocalDate(epochSeconds * 1000));
  }

  /**
   * Returns null for a null or empty string; any other text that does not match yyyy/MM/dd makes
   * the formatter throw.
   */
  public static SimpleDate parse(String dateString) {
    if (TextUtils.isEmpty(dateString)) {
      return null;
    }

    DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy/MM/dd");
    fmt.withLocale(Locale.US);
    // Parsing in UTC and then taking the local date keeps the day exactly as written, whatever the
    // device zone.
    LocalDate ld = fmt.withZone(DateTimeZone.UTC).parseDateTime(dateString).toLocalDate();
    return new SimpleDate(ld);
  }

  public static SimpleDate fromCalendar(Calendar calendar) {
    // Calendar months start at 0 and LocalDate months at 1, so March arrives as 2 and becomes 3.
    return new SimpleDate(calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
  }

  /**
   * Keeps the current time of day and moves the calendar by the day difference between today and
   * this date; at 15:30 on the 1st, for example, a date on the 4th adds 3 days and gives the 4th
   * at 15:30.
   */
  public final GregorianCalendar toGregorianCalendar() {
    GregorianCalendar gc = new GregorianCalendar();
    int days = Days.daysBetween(new LocalDate(), date).getDays();
    gc.add(Calendar.DATE, days);
    return gc;
  }

  /**
   * Counts days from other to this date: this 2013/01/10 with other 2013/01/01 gives 9, and
   * swapping them gives -9.
   */
  public final int daysUntil(SimpleDate other) {
    return Days.daysBetween(other.date, date).getDays();
  }

  public final int weeksUntil(SimpleDate other) {
    return org.joda.time.Weeks.weeksBetween(other.date, date).getWeeks();
  }

  public final int monthsUntil(SimpleDate other) {
    LocalDate start = other.date;
    LocalDate end = date;
    // Only whole months count, so 2013/01/15 to 2013/03/14 gives 1.
    return Months.monthsBetween(start, end).getMonths();
  }

  public final int getMonth() {
    return date.getMonthOfYear();
  }

  public final long toEpochSeconds() {
    // The start of day is taken in the default time zone, so the result shifts with the device
    // zone.
    return date.toDateTimeAtStartOfDay().getMillis() / 1000;
  }

  public final int getYear() {
    return date.getYear();
  }

  public final int pregnancyWeeksUntil(SimpleDate other) {
    LocalDate start = other.date;
    LocalDate end = date;
    return Weeks.weeksBetween(start, end).getWeeks();
  }

  public final int yearsUntil(SimpleDate other) {
    LocalDate start = other.date;
    LocalDate end = date;
    return Years.yearsBetween(start, end).getYears();
  }

  public final SimpleDate plusYears(int years) {
    LocalDate ld = date.plusYears(years);
    return new SimpleDate(ld);
  }

  public final SimpleDate plusDays(int days) {
    LocalDate ld = date.plusDays(days);
    return new SimpleDate(ld);
  }

  public final SimpleDate plusWeeks(int weeks) {
    LocalDate ld = date.plusWeeks(weeks);
    return new SimpleDate(ld);
  }

  public final SimpleDate plusMonths(int months) {
    // Joda clamps to the last valid day, so 2013/01/31 plus one month is 2013/02/28.
    LocalDate ld = date.plusMonths(months);
    return new SimpleDate(ld);
  }

  public final SimpleDate minusYears(int years) {
    LocalDate ld = date.minusYears(years);
    return new SimpleDate(ld);
  }

  public final SimpleDate minusDays(int days) {
    LocalDate ld = date.minusDays(days);
    return new SimpleDate(ld);
  }

  public final boolean isBefore(SimpleDate other) {
    return date.isBefore(other.date);
  }

  public final boolean isAfter(SimpleDate other) {
    return date.isAfter(other.date);
  }

  @Override
  public final String toString() {
    return format("yyyy/MM/dd");
  }

  public final String format(String pattern) {
    return date.toString(pattern);
  }

  /**
   * Return simple date formatted for user. Behavior depends on language
   * so we'll pull string from a resource file.
   */
  public final String formatForUi(Context context) {
    String pattern = context.getString(R.string.date_ui_format);
    return date.toString(pattern);
  }

  @Override
  public final int compareTo(Object another) {
    SimpleDate anotherSD = (SimpleDate) another;
    // Throws ClassCastException when the argument is not a SimpleDate.
    return date.compareTo(anotherSD.date);
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }

    if (!(other instanceof SimpleDate)) {
      return false;
    }

    SimpleDate that = (SimpleDate) other;
    return Objects.equal(this.date, that.date);
  }

  @Override
  public final int hashCode() {
    // Hashes only the wrapped date, matching equals, which compares only that field.
    return Arrays.hashCode(new Object[]{date});
  }

  // Parcelable methods
  @Override
  public final int describeContents() {
    return 0;
  }

  public static final Creator<SimpleDate> CREATOR = new Creator<SimpleDate>() {
    @Override public SimpleDate createFromParcel(Parcel source) {
      // Reads back the yyyy/MM/dd text written by writeToParcel.
      return parse(source.readString());
    }

    @Override public SimpleDate[] newArray(int size) {
      return new SimpleDate[size];
    }
  };

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeString(toString());
  }

  public final long toEpochSecondsFromMillis() {
    return toEpochMillis() / 1000;
  }

  public final long toEpochMillis() {
    return date.toDateTimeAtStartOfDay().getMillis();
  }

  // Other names the callers use for BASE_DATE, now, fromEpochSeconds, format and daysUntil.
  public static final SimpleDate DATE_20130101 = BASE_DATE;

  public static SimpleDate today() {
    return now();
  }

  public static SimpleDate getToday() {
    return now();
  }

  public static SimpleDate fromTimestamp(long epochSeconds) {
    return fromEpochSeconds(epochSeconds);
  }

  public final String toStringByFormat(String pattern) {
    return format(pattern);
  }

  /**
   * Has the same sign as daysUntil: a positive result means this date is after other.
   */
  public final int daysSince(SimpleDate other) {
    return daysUntil(other);
  }

  public final int getDayOfMonth() {
    return date.getDayOfMonth();
  }

  public final SimpleDate minusMonths(int months) {
    return new SimpleDate(date.minusMonths(months));
  }

  public final SimpleDate withDayOfMonth(int dayOfMonth) {
    // A day that does not exist in this month makes Joda throw instead of clamping.
    return new SimpleDate(date.withDayOfMonth(dayOfMonth));
  }
}
