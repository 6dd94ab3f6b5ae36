package com.weldetra.android.prime.community.ui.utils;

/** A row of a list whose rows can be swiped open; it carries the row's data. */
public class SwipableItem<T> {
  public final T data;

  public SwipableItem(T data) {
    this.data = data;
  }
}
