/*
 * Wraps the localPrefs store with a unit choice per measurement and formats weight, length, milk
 * and temperature values as localized strings. It also keeps flags and timestamps for tutorials,
 * popups, milestones and recent ingredients. Each unit getter falls back to 1 when the default
 * locale equals en-US and to 0 otherwise. Formatters and rounding helpers re-read the unit on
 * every call, so a changed setting applies immediately. Values are converted with NumberUtil only
 * on the non-zero unit path.
 */
package com.weldetra.android.baby.pref;

import android.content.Context;
import android.text.TextUtils;

import com.weldetra.android.auto.pref.BasePrefs;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.util.NumberUtil;

import java.text.DecimalFormat;
import java.util.LinkedHashSet;
import java.util.Locale;

public class LocalPrefs extends BasePrefs {
  public static final String PREFS_NAME = "localPrefs";

  public final Context context3;
  public final DecimalFormat decimal1Format;
  public final DecimalFormat decimal2Format;

  public LocalPrefs(Context context) {
    super(context, PREFS_NAME);
    context3 = context;
    // These patterns drop trailing zeros. "#.#" formats 3.0 as "3" and 3.46 as "3.5"; "#.##"
    // formats 3.456 as "3.46".
    decimal1Format = new DecimalFormat("#.#");
    decimal2Format = new DecimalFormat("#.##");
  }

  /**
   * The whole locale is compared, so en-GB or es-US count as non-US and fall back to unit 0.
   */
  public static boolean isUsLocale() {
    return Locale.US.equals(Locale.getDefault());
  }

  // Units

  public final int getWeightUnit() {
    // Units are stored as ints under unit.* keys. The formatters treat 0 as metric and 1 (any
    // non-zero for weight) as the imperial alternative.
    return getInt("unit.weight", isUsLocale() ? 1 : 0);
  }

  public final int getHeightUnit() {
    return getInt("unit.height", isUsLocale() ? 1 : 0);
  }

  public final int getHeadUnit() {
    return getInt("unit.head", isUsLocale() ? 1 : 0);
  }

  public final int getTemperatureUnit() {
    return getInt("unit.temperature", isUsLocale() ? 1 : 0);
  }

  public final int getMilkUnit() {
    return getInt("unit.milk", isUsLocale() ? 1 : 0);
  }

  /**
   * Unit 0: 37 ml gives 7.4 → 7 → 35, and 38 ml gives 7.6 → 8 → 40. The other unit snaps the
   * NumberUtil result to quarters: 10.4 quarters → 10 → 2.5.
   */
  public final float roundMilkToStep(float ml) {
    if (getMilkUnit() == 0) {
      // round to nearest 5ml
      return Math.round(ml / 5f) * 5;
    } else {
      // round to nearest 0.25 fl oz
      return Math.round(NumberUtil.flOzToMilliliters(ml) / 0.25) * 0.25F;
    }
  }

  /**
   * Unlike roundMilkToStep, unit 0 returns the input untouched. Only the other unit is snapped to
   * 0.25 steps.
   */
  public final float roundMilkAmount(float ml) {
    if (getMilkUnit() == 0) {
      // keep ml as is
      return ml;
    } else {
      // round to nearest 0.25 fl oz
      return Math.round(NumberUtil.flOzToMilliliters(ml) / 0.25) * 0.25F;
    }
  }

  /**
   * Unit 0: 12.346 becomes 1234.6, then Math.round gives 1235, then 12.35.
   */
  public final float roundMilkHundredth(float ml) {
    if (getMilkUnit() == 0) {
      // round to two decimals
      return (float) Math.round(ml * 100) / 100f;
    } else {
      // round to nearest 0.25 fl oz
      return Math.round(NumberUtil.flOzToMilliliters(ml) / 0.25) * 0.25F;
    }
  }

  /**
   * Metric output is rounded half up to two decimals when details is set and to one otherwise.
   * Otherwise the pound and ounce parts are joined by a space and zero parts are omitted, so if
   * both parts are 0 the result is an empty string.
   */
  public final String formatWeight(float kg, boolean details) {
    if (getWeightUnit() == 0) {
      return details ? context3.getString(R.string._kg,
          decimal2Format.format(NumberUtil.roundHalfUp(kg, 2))) :
          context3.getString(
              R.string._kg,
              decimal1Format.format(NumberUtil.roundHalfUp(kg, 1))
          );
    } else {
      int[] pounds_ounces = NumberUtil.kgToPoundsOunces(kg);
      String s = "";
      if (pounds_ounces[0] > 0) {
        s += context3.getString(R.string._lb, String.valueOf(pounds_ounces[0]));
      }
      if (pounds_ounces[1] > 0) {
        s += (s.length() > 0 ? " " : "") + context3.getString(R.string._oz,
            String.valueOf(pounds_ounces[1]));
      }
      return s;
    }
  }

  /**
   * Converts to inches only when the head unit is exactly 1. The value is rounded half up to two
   * or one decimals before the pattern trims trailing zeros.
   */
  public final String formatHead(float cm, boolean details) {
    if (details) {
      return decimal2Format.format(
          NumberUtil.roundHalfUp(
              getHeadUnit() == 1 ? (float) NumberUtil.cmToInches(cm) :  cm, 2)
      );
    } else {
      return decimal1Format.format(
          NumberUtil.roundHalfUp(getHeadUnit() == 1
              ? (float) NumberUtil.cmToInches(cm)
              : cm, 1)
      );
    }
  }

  public final String formatHeadWithLabel(float cm, boolean details) {
    return context3.getString(
        getHeadUnit() == 1 ? R.string._inch : R.string._cm,
        formatHead(cm, details)
    );
  }

  /**
   * Unlike formatHead, there is no roundHalfUp step here. DecimalFormat's default half-even
   * rounding decides the last digit.
   */
  public final String formatHeight(float cm, boolean details) {
    if (details) {
      return decimal2Format.format(
          getHeightUnit() == 1 ? (float) NumberUtil.cmToInches(cm) : cm
      );
    } else {
      return decimal1Format.format(
          getHeightUnit() == 1 ? (float) NumberUtil.cmToInches(cm) : cm
      );
    }
  }

  public final String formatHeightWithLabel(float cm, boolean details) {
    return context3.getString(
        getHeightUnit() == 1 ? R.string._inch : R.string._cm,
        formatHeight(cm, details)
    );
  }

  /**
   * Shows whole ml in unit 0. The other unit is rounded half up to two decimals, not to the
   * quarter steps that formatMilk and formatMilkWhole use.
   */
  public final String formatMilkDisplay(float ml) {
    if (getMilkUnit() == 0) {
      return context3.getString(R.string._ml, String.valueOf(Math.round(ml)));
    } else {
      return context3.getString(R.string._oz, String.valueOf(
          NumberUtil.roundHalfUp(NumberUtil.flOzToMilliliters(ml), 2)));
    }
  }

  /**
   * Unit 0 keeps up to one decimal. The other unit prints a float quarter-step value through
   * String.valueOf, so 2 prints as "2.0".
   */
  public final String formatMilk(float ml) {
    if (getMilkUnit() == 0) {
      return context3.getString(R.string._ml, decimal1Format.format(ml));
    } else {
      return context3.getString(R.string._oz, String.valueOf(
          Math.round(NumberUtil.flOzToMilliliters(ml) / 0.25) * 0.25F));
    }
  }

  public final String formatMilkWhole(float ml) {
    if (getMilkUnit() == 0) {
      // Uses the same 5 ml step as roundMilkToStep. Math.round(float) returns an int, so 38 ml
      // prints as 40 with no decimals.
      return context3.getString(R.string._ml, String.valueOf(Math.round(ml / 5f) * 5));
    } else {
      return context3.getString(R.string._oz, String.valueOf(
          Math.round(NumberUtil.flOzToMilliliters(ml) / 0.25) * 0.25F));
    }
  }

  /**
   * The number, rounded half up to one decimal, is concatenated with the unit label with no
   * separator between them.
   */
  public final String formatTemperature(float celsius) {
    int label = getTemperatureUnit() == 1 ? R.string.fahrenheit : R.string.celsius;
    return (getTemperatureUnit() == 1
        ? String.valueOf(
        NumberUtil.roundHalfUp(NumberUtil.celsiusToFahrenheit(celsius), 1))
        : String.valueOf(NumberUtil.roundHalfUp(celsius, 1))) +
        context3.getString(label);
  }

  // What is new tutorial flag
  public final void setWhatIsNew(boolean before) {
    putBoolean("tutorial.what_is_new", before);
  }

  // announcement popups

  /** Weekly update: due once seven days have passed since the last one (or since the first check). */
  public final boolean shouldShowWeeklyUpdate() {
    // With no stored time, the call only records now and returns false, so the first update
    // becomes due seven days later. 7*24*60*60*1000 is 604,800,000 ms. The weekly_update.shown
    // flag is not consulted here.
    long last = getLong("weekly_update.time", 0L);
    if (last == 0L) {
      updateWeeklyUpdateTime();
      return false;
    }
    return System.currentTimeMillis() - last >= 7L * 24 * 60 * 60 * 1000;
  }

  public final void updateWeeklyUpdateTime() {
    putLong(System.currentTimeMillis(), "weekly_update.time");
  }

  public final void markWeeklyUpdateShown() {
    putBoolean("weekly_update.shown", true);
  }

  /** Special times: the log count tier last announced is stored as log_count. */
  public final boolean milestoneAchieved(int count) {
    // Returns true when the stored log_count is at least count. With nothing stored, any count
    // above 0 gives false.
    return getInt("log_count", 0) >= count;
  }

  public final void logIsLoved() {
    putBoolean("log_is_loved", true);
  }

  // recent ingredients
  public final LinkedHashSet<String> getRecentIngredients() {
    // Ids are kept as one comma-joined string. Splitting "" yields one empty element, which the
    // emptiness check drops. LinkedHashSet keeps first-seen order and discards duplicates.
    String[] ids = getString("ingredients.recent", "").split(",");
    LinkedHashSet<String> recents = new LinkedHashSet<>();
    for (String id : ids) {
      if (!TextUtils.isEmpty(id)) {
        recents.add(id);
      }
    }
    return recents;
  }
}
