/*
 * Keeps a list of notification checkers, where each checker is added only once.
 */
package com.weldetra.android.trion.utils;

import java.util.ArrayList;

public class NotificationHelper {

  public final ArrayList<NotificationChecker> listeners = new ArrayList<>();

  /**
   * Synchronized, so concurrent adds cannot both pass the equals-based contains check and add the
   * same checker twice.
   */
  public final synchronized void addChecker(NotificationChecker checker) {
    if (!listeners.contains(checker)) {
      listeners.add(checker);
    }
  }

 public interface NotificationChecker {
 }
}
