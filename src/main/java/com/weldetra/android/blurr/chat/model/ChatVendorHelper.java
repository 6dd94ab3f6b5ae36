/*
 * Helpers that join Layer conversations with the server's chat requests and participants to build
 * the conversation list. Its central method, buildConversationItems, keeps only requests that
 * involve the current user. It attaches the counterpart's participant and the latest conversation
 * with that counterpart, then sorts the result. Recency is judged by the sent time of a
 * conversation's last message, and a missing time never counts as newer.
 */
package com.weldetra.android.blurr.chat.model;

import com.weldetra.android.blurr.chat.rest.ConversationsResponse;
import com.weldetra.android.blurr.chat.ui.conversation.BlurrUiConversationItem;
import com.layer.sdk.messaging.Conversation;
import com.layer.sdk.messaging.Message;
import com.layer.sdk.messaging.MessagePart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ChatVendorHelper {

  /**
   * Maps each counterpart token to its most recent conversation. For each conversation, only the
   * first participant other than myClientToken is used, because of the break. Example:
   * conversations A (last sent 10:00) and B (11:00) both with token t give t → B.
   */
  private static Map<String, Conversation> latestConversationByParticipant
      (List<Conversation> conversations, String myClientToken) {
    Map<String, Conversation> m = new HashMap<>();

    for (Conversation conv : conversations) {
      for (String participantToken : conv.getParticipants()) {
        if (participantToken.equals(myClientToken)) {
          continue;
        }
        if (m.containsKey(participantToken)) {
          Conversation stored = m.get(participantToken);
          if (isNewerConversation(conv, stored)) {
            m.put(participantToken, conv);
          }
        } else {
          m.put(participantToken, conv);
        }
        // only the first counterpart of each conversation is considered.
        break;
      }
    }
    return m;
  }

  /**
   * Needs at least two elements; a list of size 0 or 1 throws. On equal times the earlier index
   * wins, because only a strictly newer entry replaces topConv.
   */
  public static Conversation latestConversation(List<Conversation> list) {
    if (list.size() <= 1) {
      throw new IllegalArgumentException("Only support pick from list with over 2 elements.");
    }
    Conversation topConv = list.get(0);
    for (int i = 1; i < list.size(); i++) {
      if (isNewerConversation(list.get(i), topConv)) {
        topConv = list.get(i);
      }
    }
    return topConv;
  }

  /**
   * True only when first has a sent time and second either has none or an earlier one; equal times
   * return false.
   */
  private static boolean isNewerConversation(Conversation first, Conversation second) {
    Date otherLastSentAt = lastSentAt(second);
    Date candidateLastSentAt = lastSentAt(first);
    if (candidateLastSentAt != null) {
      if (otherLastSentAt == null ||
          (candidateLastSentAt.compareTo(otherLastSentAt) > 0)) {
        return true;
      }
    }
    return false;
  }

  private static Date lastSentAt(Conversation conv) {
    if (conv != null && conv.getLastMessage() != null) {
      return conv.getLastMessage().getSentAt();
    }
    return null;
  }

  /**
   * Looks at the first message part only; plain text is shown as its bytes decoded, images as a
   * fixed label. Null or partless messages give "".
   */
  public static String messagePreview(Message message) {
    if (message == null) {
      return "";
    }

    List<MessagePart> parts = message.getMessageParts();
    if (parts.size() == 0) {
      return "";
    }

    String msg;
    if ("text/plain".equals(parts.get(0).getMimeType())) {
      msg = new String(parts.get(0).getData());
    } else if (parts.get(0).getMimeType().startsWith("image/")) {
      msg = "[Image]";
    } else {
      msg = "[UNKNOWN MSG TYPE]";
    }
    return msg;
  }

  /**
   * Returns "" both when there is no last message and when it has no sent time yet.
   */
  public static String lastMessageId(Conversation conversation) {
    if (conversation.getLastMessage() == null) {
      return "";
    }
    if (conversation.getLastMessage().getSentAt() == null) {
      return "";
    }
    return conversation.getLastMessage().getId().toString();
  }

  public static List<BlurrUiConversationItem> buildConversationItems(ConversationsResponse response, List<Conversation> conversations) {
    List<BlurrUiConversationItem> convItems = new ArrayList<>();
    String myToken = response.getMyClientToken();
    Map<String, BlurrParticipant> participants = response.getTokenParticipantMap();
    Map<String, Conversation> m =  new HashMap<>();
    // A null conversation list leaves the map empty, so every item gets a null conversation.
    if (conversations != null) {
      m = latestConversationByParticipant(conversations, myToken);
    }

    for (ChatRequest chatRequest : response.getRequests()) {
      boolean isSent;
      String counterpartToken;
      if (myToken.equals(chatRequest.getSenderUserClientToken())) {
        isSent = true;
        counterpartToken = chatRequest.getTargetUserClientToken();
      } else if (myToken.equals(chatRequest.getTargetUserClientToken())) {
        isSent = false;
        counterpartToken = chatRequest.getSenderUserClientToken();
      } else {
        // request does not involve the current user
        continue;
      }
      // Mutates the request objects held by the response, and the adapter later reads isFromMe
      // from them.
      chatRequest.setIsFromMe(isSent);

      BlurrParticipant participant = participants.get(counterpartToken);
      // Requests whose counterpart is absent from the response's token map are dropped from the
      // list.
      if (participant == null) {
        Timber.d("#chatreq %s Counterpart miss. Conversation invalid.", chatRequest.getId());
        continue;
      }

      Conversation conv = m.get(counterpartToken);
      BlurrUiConversationItem item = new BlurrUiConversationItem();
      item.participant = participant;
      item.conversation = conv;
      item.request = chatRequest;
      convItems.add(item);
    }

    Collections.sort(convItems, new BlurrUiConversationItem.UiConvComparator());
    return convItems;
  }

  public static boolean hasUnreadMessages(Conversation layerConversation) {
    return layerConversation.getTotalUnreadMessageCount() > 0;
  }
}
