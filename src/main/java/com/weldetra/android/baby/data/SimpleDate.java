/*
 * Calendar date with no time or zone, wrapping a Joda LocalDate, used for comparison, day
 * arithmetic and the text form yyyy/MM/dd. It is written to a Parcel as that text and rebuilt
 * through parse, so toString and parse must keep the same pattern. Conversion to epoch seconds and
 * to Calendar uses the start of the day in the default time zone.
 */
package com.weldetra.android.baby.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.base.Objects;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SimpleDate implements Comparable, Parcelable {
  static {
    new SimpleDateFormat("MMM d, yyyy");
    SimpleDate.parse("2013/01/01");
    new SimpleDateFormat("MMM d");
    new SimpleDateFormat("d");
  }

  public final LocalDate localDate;

  public SimpleDate(LocalDate localDate) {
    this.localDate = localDate;
  }

  /**
   * month is 1-based (January is 1), as Joda expects; fields out of range make LocalDate throw.
   */
  public SimpleDate(int year, int month, int dayOfMonth) {
    this.localDate = new LocalDate(year, month, dayOfMonth);
  }

  public static SimpleDate today() {
    Calendar calendar = new GregorianCalendar();
    // Calendar.MONTH counts from 0, hence the +1. The date is taken in the device's default time
    // zone.
    return new SimpleDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
        calendar.get(Calendar.DAY_OF_MONTH));
  }

  public static SimpleDate parse(String date) {
    // Null or empty text returns null rather than throwing. Text not in yyyy/MM/dd form makes
    // parseDateTime throw IllegalArgumentException.
    if (TextUtils.isEmpty(date)) {
      return null;
    }
    DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy/MM/dd");
    formatter.withLocale(Locale.US);
    // Parsing in UTC and then taking toLocalDate keeps the written calendar day whatever the
    // device zone is.
    return new SimpleDate(formatter.withZone(DateTimeZone.UTC).parseDateTime(date).toLocalDate());
  }

  public final int daysSince(SimpleDate since) {
    // Positive when this date is later than since, e.g. since.plusDays(3).daysSince(since) is 3.
    return Days.daysBetween(since.localDate, localDate).getDays();
  }

  @Override
  public final int compareTo(Object o) {
    // Anything but a SimpleDate makes the cast throw ClassCastException.
    SimpleDate another = (SimpleDate) o;
    return this.localDate.compareTo(another.localDate);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SimpleDate)) {
      return false;
    }
    SimpleDate other = (SimpleDate) o;
    return Objects.equal(this.localDate, other.localDate);
  }

  @Override
  public final int hashCode() {
    // Hashes the single field, so equal dates hash equally, as equals requires.
    return Arrays.hashCode(new Object[] { localDate });
  }

  @Override
  public final String toString() {
    return localDate.toString("yyyy/MM/dd");
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Only the text form is written; createFromParcel parses it back.
    parcel.writeString(toString());
  }

  public static final Parcelable.Creator<SimpleDate> CREATOR =
      new Parcelable.Creator<SimpleDate>() {
        @Override
        public SimpleDate createFromParcel(Parcel in) {
          return SimpleDate.parse(in.readString());
        }

        @Override
        public SimpleDate[] newArray(int size) {
          return new SimpleDate[size];
        }
      };

  public final SimpleDate plusDays(int days) {
    return new SimpleDate(localDate.plusDays(days));
  }

  /** Start of this day in the default time zone, in epoch seconds. */
  public final long toSeconds() {
    // The result depends on the device zone, so the same date gives different values in different
    // zones. Where a daylight-saving change skips midnight, Joda uses the first valid instant of
    // that day.
    return localDate.toDateTimeAtStartOfDay().getMillis() / 1000;
  }

  /** Start of this day in the default time zone. */
  public final Calendar toCalendar() {
    return localDate.toDateTimeAtStartOfDay().toGregorianCalendar();
  }
}
