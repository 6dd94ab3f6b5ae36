/*
 * Lists change kinds with the JSON key each uses; DELETE is stored as "remove".
 */
package com.weldetra.android.baby.logic;

public enum Operation {
  CREATE("create"), UPDATE("update"), DELETE("remove");

  public final String value;

  Operation(String value) {
    this.value = value;
  }
}
