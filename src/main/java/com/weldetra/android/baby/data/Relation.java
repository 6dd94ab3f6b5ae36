/*
 * Relations of a person to the baby, each with a numeric id, a label resource and an English key
 * string. Lookups by id or by key fall back to OTHER when nothing matches.
 */
package com.weldetra.android.baby.data;

import android.content.Context;

import androidx.annotation.StringRes;

import com.weldetra.android.baby.R;

import java.util.ArrayList;
import java.util.List;

public enum Relation {
  MOTHER(0, R.string.relation_mother, "Mother"),
  FATHER(1, R.string.relation_father, "Father"),
  MEMBER(2, R.string.relation_family_member, "Family Member"),
  NANNY(3, R.string.relation_nanny, "Nanny/Babysitter"),
  OTHER(4, R.string.relation_other, "Other");

  public final int id;
  @StringRes public final int labelRes;
  public final String key;

  Relation(int id, @StringRes int labelRes, String key) {
    this.id = id;
    this.labelRes = labelRes;
    this.key = key;
  }

  public static Relation fromId(int id) {
    for (Relation r : values()) {
      if (id == r.id) {
        return r;
      }
    }
    return OTHER;
  }

  /**
   * Matching is exact and case-sensitive, so null, an unknown key and "Other" itself all give
   * OTHER.
   */
  public static Relation fromKey(String key) {
    if (key == null) {
      return OTHER;
    }

    for (Relation r : values()) {
      if (key.equals(r.key)) {
        return r;
      }
    }
    return OTHER;
  }

  /**
   * Labels come back in declaration order, so the label at index i belongs to the constant whose
   * id is i (0 to 4), and i can be passed to fromId.
   */
  public static String[] getLabels(Context context) {
    List<String> labels = new ArrayList<>();
    for (Relation r : values()) {
      labels.add(context.getString(r.labelRes));
    }
    return labels.toArray(new String[labels.size()]);
  }
}
