package com.weldetra.android.swerve.util;

import com.android.billingclient.api.SkuDetails;

import java.util.Currency;
import java.util.Locale;

/** Price texts of the store's products for the plan buttons. */
public final class PriceFormatUtil {
  private PriceFormatUtil() {
  }

  /** The store's formatted price, e.g. "$59.99". */
  public static String price(SkuDetails skuDetails) {
    return skuDetails.getPrice();
  }

  /**
   * The price spread over the plan's months, floored to the cent so it never shows more than the
   * exact share: 59.99 over 12 months gives "$4.99".
   */
  public static String monthlyPrice(SkuDetails skuDetails, int months) {
    long cents = (long) Math.floor(skuDetails.getPriceAmountMicros() / 10000.0 / months);
    String symbol = Currency.getInstance(skuDetails.getPriceCurrencyCode()).getSymbol();
    return symbol + String.format(Locale.US, "%d.%02d", cents / 100, cents % 100);
  }
}
