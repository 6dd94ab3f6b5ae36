/*
 * Poo texture choices, each with an id, a label, small and large icons, and a code kept in bits
 * 8–11 of a packed long. fromBits recovers the texture from that long. Because PooColor uses bits
 * 4–7, a colour code and a texture code can share one long without overlapping.
 */
package com.weldetra.android.baby.data;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.weldetra.android.baby.R;

public enum PooTexture {

  /**
   * UNKNOWN has label resource 0, so its label must not be looked up. It uses the unknown drawable
   * for both icon sizes.
   */
  UNKNOWN(0, 0, R.drawable.poo_unknown, R.drawable.poo_unknown, 0x0),

  VERY_RUNNY(1, R.string.poo_texture_very_runny,
      R.drawable.poo_very_runny,
      R.drawable.poo_very_runny_large,
      0x100),

  RUNNY(2, R.string.poo_texture_runny,
      R.drawable.poo_runny,
      R.drawable.poo_runny_large,
      0x200),

  MUSHY(3, R.string.poo_texture_mushy,
      R.drawable.poo_mushy,
      R.drawable.poo_mushy_large,
      0x300),

  MUCUSY(4, R.string.poo_texture_mucusy,
      R.drawable.poo_mucusy,
      R.drawable.poo_mucusy_large,
      0x400),

  SOLID(5, R.string.poo_texture_solid,
      R.drawable.poo_solid,
      R.drawable.poo_solid_large,
      0x500),

  LITTLE_BALLS(6, R.string.poo_texture_little_balls,
      R.drawable.poo_little_balls,
      R.drawable.poo_little_balls_large,
      0x600);

  /**
   * values() without UNKNOWN, in the same order.
   */
  public static final PooTexture[] knownTextures = new PooTexture[] {
      VERY_RUNNY, RUNNY, MUSHY, MUCUSY, SOLID, LITTLE_BALLS
  };

  public final int id;
  public final int labelRes;
  public final @DrawableRes int iconRes;
  public final @DrawableRes int largeIconRes;
  public final long bits;

  PooTexture(int id, @StringRes int labelRes,
      @DrawableRes int iconRes, @DrawableRes int largeIconRes, long bits) {
    this.id = id;
    this.labelRes = labelRes;
    this.iconRes = iconRes;
    this.largeIconRes = largeIconRes;
    this.bits = bits;
  }

  public static PooTexture fromBits(long bits) {
    // Only bits 8–11 are compared. For example 0x325 & 0xf00 = 0x300 gives MUSHY, while 0 and
    // 0x700–0xf00 give UNKNOWN.
    bits = bits & 0xf00;
    for (PooTexture texture : values()) {
      if (bits == texture.bits) {
        return texture;
      }
    }
    return UNKNOWN;
  }
}
