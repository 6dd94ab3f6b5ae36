/*
 * Holds one chat participant as Gson reads it from the chat endpoints, using the JSON keys in the
 * SerializedName annotations. It can also be passed between Android components as a Parcelable.
 * The setters return this so calls can be chained. writeToParcel and CREATOR must list the fields
 * in the same order with the same types, so a new field has to go in at the same position in both.
 */
package com.weldetra.android.blurr.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.layer.atlas.provider.Participant;

/** A chat participant: id is the client token, glowId the account's user id. */
public class BlurrParticipant implements Participant, Parcelable {
  /**
   * This is the key ConversationsResponse maps participants by, and the value ContactActivity
   * compares with the current user's client token.
   */
  @SerializedName("id")
  public String id;
  @SerializedName("name")
  public String name;
  @SerializedName("avatar_url")
  public String avatarUrl;
  /**
   * A long that stays 0 when glow_id is absent from the JSON. ContactActivity opens a profile only
   * when it is above 0.
   */
  @SerializedName("glow_id")
  public long glowId;
  @SerializedName("bio")
  public String bio;
  @SerializedName("lock_chat")
  public boolean lockChat;

  /**
   * Gson and CREATOR both create instances through this empty constructor and fill in the fields
   * afterwards.
   */
  public BlurrParticipant() {
  }

  public String getId() {
    return id;
  }

  public BlurrParticipant setId(String id) {
    this.id = id;
    return this;
  }

  public String getName() {
    return name;
  }

  public BlurrParticipant setName(String name) {
    this.name = name;
    return this;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public BlurrParticipant setAvatarUrl(String avatarUrl) {
    this.avatarUrl = avatarUrl;
    return this;
  }

  public long getGlowId() {
    return glowId;
  }

  public BlurrParticipant setGlowId(long glowId) {
    this.glowId = glowId;
    return this;
  }

  public String getBio() {
    return bio;
  }

  public BlurrParticipant setBio(String bio) {
    this.bio = bio;
    return this;
  }

  public boolean isLockChat() {
    return lockChat;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(id);
    parcel.writeString(name);
    parcel.writeString(avatarUrl);
    parcel.writeLong(glowId);
    parcel.writeString(bio);
    // The flag is written as an int, 1 or 0. CREATOR treats any nonzero value as true.
    parcel.writeInt(lockChat ? 1 : 0);
  }

  public static final Creator<BlurrParticipant> CREATOR = new Creator<BlurrParticipant>() {
    @Override public BlurrParticipant createFromParcel(Parcel parcel) {
      BlurrParticipant p = new BlurrParticipant();
      p.id = parcel.readString();
      p.name = parcel.readString();
      p.avatarUrl = parcel.readString();
      p.glowId = parcel.readLong();
      p.bio = parcel.readString();
      p.lockChat = parcel.readInt() != 0;
      return p;
    }

    @Override public BlurrParticipant[] newArray(int size) {
      return new BlurrParticipant[size];
    }
  };
}
