/*
 * Food reactions, each with an id used as an array index, a single-bit flag (1, 2, 4 or 8), and
 * label and icon resources. Both lookups compare a whole int against one flag.
 */
package com.weldetra.android.baby.data;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.weldetra.android.baby.R;

public enum Reaction {

  LOVE(0, 1, R.string.feeding_solids_reaction_love, R.drawable.ic_review_food_blue),
  LIKE(1, 2, R.string.feeding_solids_reaction_like, R.drawable.ic_review_food_green),
  HATE(2, 4, R.string.feeding_solids_reaction_hate, R.drawable.ic_review_food_yellow),
  ALLERGIC(3, 8, R.string.feeding_solids_reaction_allergic, R.drawable.ic_review_food_red);

  public final int id;
  public final int bit;

  @StringRes public final int labelRes;
  @DrawableRes public final int iconRes;

  Reaction(int id, int bit, @StringRes int labelRes, @DrawableRes int iconRes) {
    this.id = id;
    this.bit = bit;
    this.labelRes = labelRes;
    this.iconRes = iconRes;
  }

  @Nullable
  public static Reaction fromBit(int bit) {
    Reaction reaction = null;
    for (Reaction r : values()) {
      if (r.bit == bit) {
        reaction = r;
      }
    }
    return reaction;
  }

  /**
   * Returns the entry of R.array.feed_solids_reaction at the matching constant's id, so that array
   * must list reactions in declaration order and hold at least four items; labelRes is not used
   * here. Without an exact bit match the result is the empty string.
   */
  public static String getLabel(int reactionBits, Context context) {
    String label = "";
    for (Reaction r : values()) {
      if (r.bit == reactionBits) {
        label = context.getResources().getStringArray(R.array.feed_solids_reaction)[r.id];
      }
    }
    return label;
  }
}
