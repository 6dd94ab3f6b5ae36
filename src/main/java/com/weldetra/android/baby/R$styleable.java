/*
 * Static int arrays named attrIdsGroup1 to attrIdsGroup17, declared in string order of their names
 * (1, 10–17, 2–9) rather than numeric order. Each array is sorted ascending, and some values
 * repeat across groups.
 */
package com.weldetra.android.baby;

public final class R$styleable {
  /**
   * The arrays are final references, but their elements can still be written at runtime, so
   * callers must treat them as read-only.
   */
  public static final int[] attrIdsGroup1 = new int[] { 2130968661, 2130968662, 2130968663 };
  public static final int[] attrIdsGroup10 = new int[] { 2130969436, 2130969452 };
  /**
   * 16842901 also opens groups 4 and 8, so a change to one of these entries may need matching
   * changes in the others.
   */
  public static final int[] attrIdsGroup11 = new int[] { 16842901, 16842927, 16842964, 2130969055 };
  public static final int[] attrIdsGroup12 = new int[] { 2130968974, 2130969644 };
  public static final int[] attrIdsGroup13 = new int[] { 2130969231, 2130969275 };
  public static final int[] attrIdsGroup14 = new int[] { 2130969040, 2130969689, 2130969703, 2130969704 };
  public static final int[] attrIdsGroup15 = new int[] { 2130968859, 2130968971, 2130969692 };
  public static final int[] attrIdsGroup16 = new int[] { 2130969910, 2130969912 };
  public static final int[] attrIdsGroup17 = new int[] { 2130969176, 2130969493 };
  public static final int[] attrIdsGroup2 = new int[] { 2130968699 };
  public static final int[] attrIdsGroup3 = new int[] { 2130968938, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948 };
  /**
   * Sixteen entries, still sorted ascending; insert any new value at its sorted position rather
   * than at the end.
   */
  public static final int[] attrIdsGroup4 = new int[] { 16842901, 16842902, 16842903, 16842904, 16843105, 16843106, 16843107, 16843108, 16843692, 16843958, 16843959, 16844144, 16844159, 16844165, 2130969157, 2130969370 };
  /**
   * The largest group, with thirty-two entries; an entry's position shifts when a value is added
   * before it.
   */
  public static final int[] attrIdsGroup5 = new int[] { 16842801, 16843692, 2130968867, 2130968869, 2130968871, 2130968873, 2130968876, 2130968878, 2130968884, 2130968889, 2130968891, 2130968893, 2130968894, 2130969157, 2130969227, 2130969229, 2130969648, 2130969649, 2130969651, 2130969783, 2130969784, 2130969788, 2130969789, 2130969793, 2130969794, 2130969795, 2130969796, 2130969797, 2130969798, 2130969810, 2130969815, 2130969816 };
  public static final int[] attrIdsGroup6 = new int[] { 2130969390 };
  public static final int[] attrIdsGroup7 = new int[] { 2130969940 };
  public static final int[] attrIdsGroup8 = new int[] { 16842901, 16842904, 16843692 };
  public static final int[] attrIdsGroup9 = new int[] { 2130968972, 2130969441, 2130969453 };
}
