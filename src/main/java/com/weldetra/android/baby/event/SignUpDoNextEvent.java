package com.weldetra.android.baby.event;

public final class SignUpDoNextEvent {

  /**
   * May be null. The two-argument constructor never sets it.
   */
  public final String destination;

  public SignUpDoNextEvent(String dest) {
    this.destination = dest;
  }

  // Default-argument form: the destination is always left unset
  public SignUpDoNextEvent(String dest, int mask) {
    this(null);
  }
}
