package com.weldetra.android.chat.data;

import com.weldetra.android.chat.AuthenticationHandler;
import com.weldetra.android.chat.FirebasePaths;
import com.google.firebase.database.DatabaseReference;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/** A chat message as stored under messages/{roomId}/{messageId}. */
public class Message implements Serializable {
  public String roomId;
  public String userId;
  public String body;
  public String mimeType;
  public String imageS3Path;
  public long timeCreated;
  public long timeModified;

  public Message() {
  }

  public Message(String roomId, String body, String mimeType) {
    this.roomId = roomId;
    this.body = body;
    this.mimeType = mimeType;
    this.userId = AuthenticationHandler.getUserId();
  }

  /** Writes the message into its room and marks the time it was sent. */
  public Observable<Object> push() {
    return Observable.fromCallable(() -> {
      long now = System.currentTimeMillis();
      Map<String, Object> value = new HashMap<>();
      value.put("roomId", roomId);
      value.put("userId", userId);
      value.put("body", body);
      value.put("mimeType", mimeType);
      value.put("imageS3Path", imageS3Path);
      value.put("timeCreated", now);
      value.put("timeModified", now);
      DatabaseReference ref = FirebasePaths.getRoot().child("messages").child(roomId).push();
      ref.setValue(value);
      timeCreated = now;
      timeModified = now;
      return ref.getKey();
    });
  }

  public String getUserId() {
    return userId;
  }

  public String getBody() {
    return body;
  }

  public long getTimeCreated() {
    return timeCreated;
  }

  public long getTimeModified() {
    return timeModified;
  }

  public String getImageS3Path() {
    return imageS3Path;
  }

  public boolean isFromMe() {
    return userId != null && userId.equals(AuthenticationHandler.getUserId());
  }

  public boolean isImage() {
    return mimeType != null && mimeType.startsWith("image/");
  }

  public boolean isText() {
    return "text/plain".equals(mimeType);
  }

  public String getTextPreview() {
    if (isText()) {
      return body == null ? "" : body;
    }
    return isImage() ? "[Image]" : "";
  }
}
