/*
 * Measurement units in five families. value is a unit's code within its family, not a unique id:
 * KG, CM, CELSIUS and ML all have 0, and OZ and CUP both have 1. unitsFor maps a family code 0–4
 * to its array, and getLabels turns that array into label strings.
 */
package com.weldetra.android.baby.data;

import android.content.Context;

import androidx.annotation.StringRes;

import com.weldetra.android.baby.R;

import java.util.ArrayList;
import java.util.List;

public enum Unit {

  CM(0, R.string.cm),
  INCH(1, R.string.inch),
  KG(0, R.string.kg),
  LB(1, R.string.lb_oz),
  CELSIUS(0, R.string.celsius),
  FAHRENHEIT(1, R.string.fahrenheit),
  ML(0, R.string.ml),
  OZ(1, R.string.oz),
  CUP(1, R.string.cup);

  /**
   * These arrays are returned as-is from unitsFor, so they are shared; callers must not change
   * their elements.
   */
  public static final Unit[] lengthUnits = new Unit[] {
      CM, INCH
  };
  public static final Unit[] weightUnits = new Unit[] {
      KG, LB
  };
  public static final Unit[] temperatureUnits = new Unit[] {
      CELSIUS, FAHRENHEIT
  };
  public static final Unit[] volumeUnits = new Unit[] {
      ML, OZ
  };
  /**
   * OZ comes first and CUP is included, so a position here differs from value: OZ has value 1 but
   * sits at index 0.
   */
  public static final Unit[] feedUnits = new Unit[] {
      OZ, ML, CUP
  };

  public final int value;
  @StringRes public final int labelRes;

  Unit(int value, @StringRes int labelRes) {
    this.value = value;
    this.labelRes = labelRes;
  }

  /**
   * Codes outside 0–4 return null, and getLabels passes that null on to its caller.
   */
  public static Unit[] unitsFor(int unitId) {
    switch (unitId) {
      case 0:
        return lengthUnits;
      case 1:
        return weightUnits;
      case 2:
        return temperatureUnits;
      case 3:
        return volumeUnits;
      case 4:
        return feedUnits;
      default:
        return null;
    }
  }

  public static String[] getLabels(int unitId, Context context) {
    Unit[] units = unitsFor(unitId);
    if (units == null) {
      return null;
    }
    List<String> l = new ArrayList<>();
    for (Unit u : units) {
      l.add(context.getString(u.labelRes));
    }
    return l.toArray(new String[l.size()]);
  }
}
