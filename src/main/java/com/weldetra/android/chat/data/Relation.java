package com.weldetra.android.chat.data;

import java.io.Serializable;

/**
 * The current user's link to one counterpart, stored under relations/{uid}/{targetUserId}.
 * status: 0 none, 1 request sent and waiting, 2 request received, 3 chatting.
 */
public class Relation implements Serializable {
  public String targetUserId;
  public String roomId;
  public long status;
  public long unread;
  public Message lastMessage;

  public String getTargetUserId() {
    return targetUserId;
  }

  public String getRoomId() {
    return roomId;
  }

  public long getStatus() {
    return status;
  }

  public long getUnread() {
    return unread;
  }

  public Message getLastMessage() {
    return lastMessage;
  }
}
