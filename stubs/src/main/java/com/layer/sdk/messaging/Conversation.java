// Stand-in for the Layer SDK's Conversation (none exist here).
package com.layer.sdk.messaging;

import java.util.List;

public interface Conversation {
  /** The conversation's id, as the app keeps local deletions by it. */
  long getId();

  List<String> getParticipants();

  Message getLastMessage();

  Integer getTotalUnreadMessageCount();
}
