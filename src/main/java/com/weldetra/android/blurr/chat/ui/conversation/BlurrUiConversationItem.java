package com.weldetra.android.blurr.chat.ui.conversation;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.model.ChatRequest;

public class BlurrUiConversationItem implements Parcelable {
  public ChatRequest request;
  public BlurrParticipant participant;

  public BlurrUiConversationItem() {
  }

  /**
   * The int argument is ignored; CREATOR uses this constructor and then fills both fields itself.
   */
  public BlurrUiConversationItem(int ignored) {
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  /**
   * Writes request, then participant, and createFromParcel reads them back in that order. Both
   * fields must be non-null before writing.
   */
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
