/*
 * Pairs a chat request with its participant and, when one exists, the live conversation, so
 * conversation lists can be sorted and passed between screens. Only the request and participant go
 * into a Parcel. writeToParcel writes them in that order, and CREATOR reads them back in the same
 * order, leaving conversation null. UiConvComparator orders items by the send time of each last
 * message and falls back to request ids.
 */
package com.weldetra.android.blurr.chat.ui.conversation;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.model.ChatRequest;
import com.layer.sdk.messaging.Conversation;

import java.util.Comparator;
import java.util.Date;

public class BlurrUiConversationItem implements Parcelable {
  public ChatRequest request;
  public BlurrParticipant participant;
  /** The newest chat conversation with the participant, or null; not parcelled. */
  public Conversation conversation;

  public BlurrUiConversationItem() {
  }

  public BlurrUiConversationItem(int ignored) {
  }

  /** The mark the request carries when it is deleted; a deletion is kept for this mark only. */
  public String getDeletionMark() {
    // request must be set before this is called, since the mark is read straight from it.
    return request.getDeletionMark();
  }

  /** Newest last message first; items without one come last, newest request first. */
  public static class UiConvComparator implements Comparator<BlurrUiConversationItem> {
    @Override public int compare(BlurrUiConversationItem a, BlurrUiConversationItem b) {
      Date first = lastSentAt(a);
      Date second = lastSentAt(b);
      // Comparing second to first sorts descending: when a's last message was sent later than b's,
      // the result is negative and a comes first.
      if (first != null && second != null) return second.compareTo(first);
      if (first != null) return -1;
      if (second != null) return 1;
      // When neither item has a message, ids 5 and 8 give Long.compare(8, 5) = 1, so the item with
      // id 8 sorts first.
      return Long.compare(b.request.getId(), a.request.getId());
    }

    private static Date lastSentAt(BlurrUiConversationItem item) {
      return item.conversation == null || item.conversation.getLastMessage() == null
          ? null : item.conversation.getLastMessage().getSentAt();
    }
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    request.writeToParcel(parcel, flags);
    participant.writeToParcel(parcel, flags);
  }

  public static final Creator<BlurrUiConversationItem> CREATOR =
      new Creator<BlurrUiConversationItem>() {
        @Override
        public BlurrUiConversationItem createFromParcel(Parcel parcel) {
          BlurrUiConversationItem blurrUiConversationItem = new BlurrUiConversationItem(0);
          blurrUiConversationItem.request = ChatRequest.CREATOR.createFromParcel(parcel);
          blurrUiConversationItem.participant = BlurrParticipant.CREATOR.createFromParcel(parcel);

          return blurrUiConversationItem;
        }

        @Override
        public BlurrUiConversationItem[] newArray(int size) {
          return new BlurrUiConversationItem[size];
        }
      };
}
