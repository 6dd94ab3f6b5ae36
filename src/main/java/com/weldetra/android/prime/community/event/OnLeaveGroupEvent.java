package com.weldetra.android.prime.community.event;

/** The member chose to leave the group shown at a row of the my-groups list. */
public class OnLeaveGroupEvent {
  public final int position;

  public OnLeaveGroupEvent(int position) {
    this.position = position;
  }
}
