/*
 * Lists the fields of a baby profile as enum constants, each built from two string resource ids
 * and a key string that the constant exposes as serverKey. Code that has an item can read the key
 * directly, and code that has only a key can find the item by matching it against serverKey.
 */
package com.weldetra.android.baby.ui.profile;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.weldetra.android.baby.R;

public enum BabyProfileItem {
  NAME(R.string.baby_profile_baby_name, R.string.set, "first_name"),
  LAST_NAME(R.string.baby_profile_baby_last_name,
      R.string.baby_profile_baby_last_name_hint, "last_name"),
  SEX(R.string.baby_profile_baby_sex, R.string.choose, "gender"),
  BIRTHDAY(R.string.baby_profile_baby_birthday, R.string.choose, "birthday"),
  DUE_DATE(R.string.baby_profile_baby_due_date, R.string.choose, "birth_due_date"),
  RELATION(R.string.baby_profile_baby_relationship, R.string.choose, "relation"),
  WEIGHT(R.string.baby_profile_birth_weight, R.string.set, "birth_weight"),
  HEIGHT(R.string.baby_profile_birth_height, R.string.set, "birth_height"),
  HEAD_CIR(R.string.baby_profile_birth_head_cir, R.string.set, "birth_head"),
  ETHNICITY(R.string.baby_profile_birth_ethnicity, R.string.set, "ethnicity"),
  TIMEZONE(R.string.baby_profile_birth_timezone, R.string.set, "birth_timezone");

  /**
   * The key strings are distinct across all eleven constants, so matching on serverKey finds at
   * most one item.
   */
  public final String serverKey;

  BabyProfileItem(@StringRes int dscRes, @StringRes int tbcRes, @NonNull String serverKey) {
    this.serverKey = serverKey;
  }
}
