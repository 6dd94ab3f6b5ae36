package com.weldetra.android.chat.data;

import java.io.Serializable;

/** A chat room as stored under rooms/{roomId}, seen from the current user. */
public class Room implements Serializable {
  public String roomId;
  public String targetUserId;

  public String getTargetUserId() {
    return targetUserId;
  }
}
