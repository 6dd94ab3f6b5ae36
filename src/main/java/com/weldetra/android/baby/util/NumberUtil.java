/*
 * Converts between measurement units, parses decimals typed by the user and rounds values for
 * display. Most of the arithmetic is done in double or BigDecimal, and the results are returned as
 * float.
 */
package com.weldetra.android.baby.util;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberUtil {

  public static final DecimalFormat twoDecimalFormat = new DecimalFormat("#.##");

  /**
   * Divides by 0.033814, so an input of 1 gives about 29.57.
   */
  public static float millilitersToFlOz(float milliliters) {
    // 1 ml = 0.033814 fl oz
    return new BigDecimal(milliliters / 0.033814).floatValue();
  }

  public static float celsiusToFahrenheit(float celsius) {
    return new BigDecimal(1.8 * celsius + 32).floatValue();
  }

  public static double cmToInches(double cm) {
    return cm / 2.54;
  }

  /**
   * Splits the weight into whole pounds and rounded ounces, for example 3.5 becomes 7.7161 pounds,
   * giving {7, 11}. Ounces that round to 16 carry into the pounds, so 7.98 pounds becomes {8, 0}.
   */
  public static int[] kgToPoundsOunces(double kg) {
    double pounds = kg * 2.2046;
    int p = (int) pounds;
    double ounces = pounds % 1 * 16;
    int o = (int) Math.round(ounces);
    if (o == 16) {
      p++;
      o = 0;
    }
    return new int[]{p, o};
  }

  /**
   * Multiplies by 0.033814, so an input of 100 gives about 3.3814.
   */
  public static float flOzToMilliliters(float flOz) {
    // 1 ml = 0.033814 fl oz
    return new BigDecimal(flOz * 0.033814).floatValue();
  }

  /**
   * Accepts a comma as the decimal mark, so "3,5" gives 3.5; text that is still not a number
   * throws NumberFormatException.
   */
  public static float parseDecimal(String input) {
    return Float.parseFloat(input.replace(",", "."));
  }

  @Nullable
  public static Float parseInput(EditText view) {
    final String input = view.getText().toString();
    // Empty or blank text yields null, but other non-numeric text still throws from parseDecimal.
    if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(input.trim())) {
      return parseDecimal(input);
    } else {
      return null;
    }
  }

  /**
   * The count is the number of places after the decimal point, and it is the float's exact binary
   * value that gets rounded.
   */
  public static BigDecimal roundHalfUp(float f, int significantDigits) {
    if (significantDigits < 0) {
      throw new IllegalArgumentException();
    }
    return new BigDecimal(f).setScale(significantDigits, RoundingMode.HALF_UP);
  }

  public static String formatTwoDecimals(float value) {
    BigDecimal v = roundHalfUp(value, 2);
    // The "#.##" pattern drops trailing zeros and a leading zero, so 2.50 prints as "2.5" and 0.5
    // prints as ".5".
    return twoDecimalFormat.format(v);
  }

  /**
   * When oldUnit is 0, the value is only rounded to two places and newUnit is ignored. Otherwise
   * newUnit picks the formula, so 10 with newUnit 0 gives 25.4, and 98.6 with newUnit 2 gives
   * 37.0.
   */
  public static float convertUnits(float value, int oldUnit, int newUnit) {
    if (oldUnit == 0) {
      return roundHalfUp(value, 2).floatValue();
    }
    double v = value;
    if (newUnit == 0) {
      // inches
      v = v * 2.54;
    } else if (newUnit == 1) {
      // lbs
      v = v / 2.2046;
    } else if (newUnit == 2) {
      // fahrenheit
      v = (v - 32) / 1.8;
    } else if (newUnit == 3) {
      // fl oz
      v = v / 0.033814;
    } else {
      // Any unit code outside 0 to 3 converts to 0.
      v = 0;
    }

    return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).floatValue();
  }
}
