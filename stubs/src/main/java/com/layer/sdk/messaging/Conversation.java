// Stand-in for the Layer SDK's Conversation (none exist here).
package com.layer.sdk.messaging;

import java.util.List;

public interface Conversation {
  List<String> getParticipants();

  Message getLastMessage();

  Integer getTotalUnreadMessageCount();
}
