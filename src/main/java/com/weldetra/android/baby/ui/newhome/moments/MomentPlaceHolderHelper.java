/*
 * Holds a fixed table of age-banded milestone placeholders, each with a month range, a numeric id
 * and a drawable. A separate entry covers the first month after birth. `isInRange` checks whether
 * a date falls between the birth date shifted by a band's start and end months. Both the table and
 * the singleton `INSTANCE` are static and immutable once the class loads.
 */
package com.weldetra.android.baby.ui.newhome.moments;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.SimpleDate;

import java.util.List;

import javax.annotation.Resource;

import kotlin.collections.ArraysKt;

public final class MomentPlaceHolderHelper {
  public static final MomentPlaceHolderHelper INSTANCE = new MomentPlaceHolderHelper();

  /**
   * The bands are contiguous: each `endMonth` equals the next entry's `startMonth`. For example,
   * 1–4 is followed by 4–8. The last band uses `Integer.MAX_VALUE` as its end, so it has no upper
   * bound in practice.
   */
  public static final List<MomentPlaceHolderHelper.MomentPlaceHolder> placeholders = ArraysKt.asList(new MomentPlaceHolderHelper.MomentPlaceHolder[]{
      new MomentPlaceHolderHelper.MomentPlaceHolder(1, 4, 990201L, R.drawable.placeholder_lift_head),
      new MomentPlaceHolderHelper.MomentPlaceHolder(4, 8, 990205L, R.drawable.placeholder_sits),
      new MomentPlaceHolderHelper.MomentPlaceHolder(8, 12, 990207L, R.drawable.placeholder_crawl),
      new MomentPlaceHolderHelper.MomentPlaceHolder(12, 16, 990208L, R.drawable.placeholder_walk),
      new MomentPlaceHolderHelper.MomentPlaceHolder(16, 24, 990210L, R.drawable.placeholder_run),
      new MomentPlaceHolderHelper.MomentPlaceHolder(24, 36, 990209L, R.drawable.placeholder_jump),
      new MomentPlaceHolderHelper.MomentPlaceHolder(36, 72, 990103L, R.drawable.placeholder_kindergarten),
      new MomentPlaceHolderHelper.MomentPlaceHolder(72, Integer.MAX_VALUE, 990104L, R.drawable.placeholder_kindergarten)});

  /**
   * Kept outside the list so it can be handled on its own; it covers months 0 to 1.
   */
  public static final MomentPlaceHolderHelper.MomentPlaceHolder bornPlaceHolder = new MomentPlaceHolderHelper.MomentPlaceHolder(0, 1, 990101L, R.drawable.placeholder_born);

  /**
   * Returns `false` when the birth date is null. `getAgeMonth` must be non-null, since it is
   * dereferenced directly.
   */
  public final boolean isInRange(int startMonth, int endMonth, SimpleDate getAgeMonth,
      SimpleDate babyBornDay) {
    if (babyBornDay == null) {
      return false;
    }
    SimpleDate startMonthSimple = new SimpleDate(babyBornDay.localDate.plusMonths(startMonth));
    SimpleDate endMonthSimple = new SimpleDate(babyBornDay.localDate.plusMonths(endMonth));
    // Adding a day and testing `isAfter` makes the start inclusive; subtracting a day and testing
    // `isBefore` makes the end inclusive. For example, with band 4–8, the date exactly four months
    // after birth passes, because one day later is after the start. A date on a shared boundary
    // therefore matches both neighbouring bands.
    return getAgeMonth.plusDays(1).localDate.isAfter(startMonthSimple.localDate) && getAgeMonth.plusDays(-1).localDate.isBefore(endMonthSimple.localDate);
  }

  /**
   * Value holder whose equality, hash and string form all use all four fields.
   */
  public static final class MomentPlaceHolder {
    public final int startMonth;

    public final int endMonth;

    public final long referId;

    @Resource
    public final int picRes;

    public MomentPlaceHolder(int startMonth, int endMonth, long referId, int picRes) {
      this.startMonth = startMonth;
      this.endMonth = endMonth;
      this.referId = referId;
      this.picRes = picRes;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof MomentPlaceHolder)) {
        return false;
      }
      MomentPlaceHolder that = (MomentPlaceHolder) o;
      if (startMonth != that.startMonth) {
        return false;
      }
      if (endMonth != that.endMonth) {
        return false;
      }
      if (referId != that.referId) {
        return false;
      }
      return picRes == that.picRes;
    }

    @Override
    public int hashCode() {
      // Standard 31-multiplier mix in field order: `startMonth`, `endMonth`, `referId` (via
      // `Long.hashCode`), then `picRes`. This keeps it consistent with `equals`.
      int result = (startMonth * 31 + endMonth);
      result = 31 * result + (Long.hashCode(referId));
      result = 31 * result + picRes;
      return result;
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      // Produces text such as `MomentPlaceHolder(startMonth=1, endMonth=4, referId=...,
      // picRes=...)`.
      sb.append("MomentPlaceHolder(");
      sb.append("startMonth=").append(startMonth).append(", ");
      sb.append("endMonth=").append(endMonth).append(", ");
      sb.append("referId=").append(referId).append(", ");
      sb.append("picRes=").append(picRes);
      sb.append(")");
      return sb.toString();
    }
  }
}
