/*
 * Ten kinds of baby log entry. The lowercase string each constant passes is not stored, so only
 * name() and ordinal() identify a constant.
 */
package com.weldetra.android.baby.data;

public enum BabyLogType {
  FEED("feed"),
  SLEEP("sleep"),
  DIAPER("diaper"),
  TEETHING("teething"),
  ACTIVITY("activity"),
  PUMP("pump"),
  SYMPTOM("symptom"),
  TEMPERATURE("temperature"),
  MEDICINE("medicine"),
  NOTE("note");

  BabyLogType(String s) {
  }
}
