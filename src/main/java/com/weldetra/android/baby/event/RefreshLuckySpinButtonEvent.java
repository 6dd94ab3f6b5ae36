/*
 * Event with no fields; its type alone requests a button refresh.
 */
package com.weldetra.android.baby.event;

public final class RefreshLuckySpinButtonEvent {

  public RefreshLuckySpinButtonEvent() {
  }
}
