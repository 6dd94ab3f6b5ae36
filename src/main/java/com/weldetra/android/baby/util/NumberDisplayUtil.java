/*
 * A shared formatter that prints one decimal place and at least one integer digit, for example 3
 * becomes "3.0".
 */
package com.weldetra.android.baby.util;

import java.text.DecimalFormat;

public class NumberDisplayUtil {
  public static final DecimalFormat oneDecimalFormat = new DecimalFormat("#0.0");
}
