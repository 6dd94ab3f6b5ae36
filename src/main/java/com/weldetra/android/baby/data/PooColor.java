/*
 * Poo colour choices, each with an id, a colour resource, a label and a code kept in bits 4–7 of a
 * packed long. fromBits reads that code back out of the long.
 */
package com.weldetra.android.baby.data;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.weldetra.android.baby.R;

public enum PooColor {

  UNKNOWN(0, R.color.grey_pinkish, 0, R.string.poo_color_unknown),

  GREEN(1, R.color.poo_green, 0x10, R.string.poo_color_green),
  YELLOW(2, R.color.poo_yellow, 0x20, R.string.poo_color_yellow),
  BROWN(3, R.color.poo_brown, 0x30, R.string.poo_color_brown),
  BLACK(4, R.color.poo_black, 0x40, R.string.poo_color_black),
  RED(5, R.color.poo_red, 0x50, R.string.poo_color_red),
  WHITE(6, R.color.poo_grey, 0x60, R.string.poo_color_white);

  /**
   * values() without UNKNOWN, in the same order.
   */
  public static final PooColor[] knownColors = new PooColor[] {
      GREEN, YELLOW, BROWN, BLACK, RED, WHITE
  };

  public final int id;
  public final int colorRes;
  public final long bits;
  public final int labelRes;

  PooColor(int id, @ColorRes int colorRes, long bits, @StringRes int labelRes) {
    this.id = id;
    this.colorRes = colorRes;
    this.bits = bits;
    this.labelRes = labelRes;
  }

  public static PooColor fromBits(long bits) {
    // Only bits 4–7 are compared, so other fields packed in the same long are ignored. For example
    // 0x325 & 0xf0 = 0x20 gives YELLOW, while 0 and 0x70–0xf0 give UNKNOWN.
    bits = bits & 0xf0;
    for (PooColor color : values()) {
      if (bits == color.bits) {
        return color;
      }
    }
    return UNKNOWN;
  }
}
