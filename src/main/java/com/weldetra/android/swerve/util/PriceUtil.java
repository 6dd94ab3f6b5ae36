/*
 * Turns an in-app product's micro-unit price into text with its currency symbol, cut down rather
 * than rounded to the currency's fraction digits.
 */
package com.weldetra.android.swerve.util;

import androidx.annotation.Nullable;

import com.weldetra.android.freeway.premium.model.IapProduct;

import java.util.Currency;

public class PriceUtil {

  /**
   * Formats the price, given in micros, with the currency symbol, truncated to the
   * currency's default fraction digits.
   */
  public static String format(@Nullable IapProduct product) {
    // This placeholder is returned when the product is null.
    String priceText = "-.--";
    if (product != null) {
      float base = 1e6f;
      // The division is done in float precision; 2500000 micros gives 2.5.
      double roundOff = (double) (product.getPriceMicros() / base);
      Currency currency = Currency.getInstance(product.getPriceCurrencyCode());
      int digit = currency.getDefaultFractionDigits();
      // A negative count, which Currency returns for currencies without a fixed fraction, falls
      // back to 2.
      digit = digit < 0 ? 2 : digit;
      long shift = 1;
      for (int i = 0; i < digit; i++) {
        shift *= 10;
      }
      // Scaling by 10^digit, flooring and dividing back cuts off extra digits: 2.5 at 2 digits
      // stays 250/100, shown as "2.50" after the symbol.
      double v = Math.floor(roundOff * shift) * 1.0 / shift;
      priceText = String.format("%s%." + String.valueOf(digit) + "f",
          currency.getSymbol(), v);
    }
    return priceText;
  }
}
