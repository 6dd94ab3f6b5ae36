/*
 * Models a chat request as Gson reads it and as it is parcelled; Status holds the integer codes
 * the status field takes. isFromMe has no SerializedName, so Gson fills it only from a key
 * literally named isFromMe; the app sets it through setIsFromMe. isFromMe is still written into
 * the parcel. The parcel order is id, sender token, target token, status, deletion mark, isFromMe,
 * and createFromParcel reads the fields back in that order.
 */
package com.weldetra.android.blurr.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** A chat request between two users, named by their client tokens. */
public class ChatRequest implements Parcelable {
  /**
   * Status only holds constants, and its private constructor stops anyone from creating one. The
   * status field is compared against these values; for example, 1 means accepted.
   */
  public static final class Status {
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_ACCEPTED = 1;
    public static final int STATUS_REJECTED = 2;

    private Status() {
    }
  }

  @SerializedName("id")
  public long id;
  @SerializedName("sender_client_token")
  public String senderUserClientToken;
  @SerializedName("target_client_token")
  public String targetUserClientToken;
  @SerializedName("status")
  public int status;
  @SerializedName("deletion_mark")
  public String deletionMark;
  /**
   * Has no JSON key annotation, so it is usually set after parsing by whoever knows which side
   * sent the request.
   */
  public boolean isFromMe;

  public ChatRequest() {
  }

  public long getId() {
    return id;
  }

  public String getSenderUserClientToken() {
    return senderUserClientToken;
  }

  public String getTargetUserClientToken() {
    return targetUserClientToken;
  }

  public int getStatus() {
    return status;
  }

  public String getDeletionMark() {
    return deletionMark;
  }

  public boolean isFromMe() {
    return isFromMe;
  }

  public void setIsFromMe(boolean fromMe) {
    isFromMe = fromMe;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeLong(id);
    parcel.writeString(senderUserClientToken);
    parcel.writeString(targetUserClientToken);
    parcel.writeInt(status);
    parcel.writeString(deletionMark);
    // The boolean goes out as 1 or 0 and is read back as "not 0". Every write here must stay in
    // the same order as the reads in createFromParcel.
    parcel.writeInt(isFromMe ? 1 : 0);
  }

  public static final Creator<ChatRequest> CREATOR = new Creator<ChatRequest>() {
    @Override public ChatRequest createFromParcel(Parcel parcel) {
      ChatRequest r = new ChatRequest();
      r.id = parcel.readLong();
      r.senderUserClientToken = parcel.readString();
      r.targetUserClientToken = parcel.readString();
      r.status = parcel.readInt();
      r.deletionMark = parcel.readString();
      r.isFromMe = parcel.readInt() != 0;
      return r;
    }

    @Override public ChatRequest[] newArray(int size) {
      return new ChatRequest[size];
    }
  };
}
