package com.weldetra.android.chat.data;

import com.weldetra.android.chat.AuthenticationHandler;
import com.weldetra.android.chat.FirebasePaths;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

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

  /**
   * Writes the message into its room and marks the time it was sent; then, for the chat lists,
   * the room's members and each member's relation with the others (room, status 3, this message
   * as the last one, one more unread for the members it was sent to).
   */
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
      DatabaseReference root = FirebasePaths.getRoot();
      root.child("rooms").child(roomId).child("members").addListenerForSingleValueEvent(new ValueEventListener() {
        @Override public void onDataChange(DataSnapshot snapshot) {
          Set<String> members = new LinkedHashSet<>();
          for (DataSnapshot member : snapshot.getChildren()) {
            members.add(member.getKey());
          }
          // A room no message has reached yet is named by both members' ids (InitChatActivity).
          if (members.isEmpty() && Arrays.asList(roomId.split("_")).contains(userId)) {
            members.addAll(Arrays.asList(roomId.split("_")));
          }
          members.add(userId);
          root.child("relations").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot relations) {
              Map<String, Object> update = new HashMap<>();
              for (String member : members) {
                update.put("rooms/" + roomId + "/members/" + member, true);
                for (String other : members) {
                  if (other.equals(member)) continue;
                  String relation = "relations/" + member + "/" + other + "/";
                  update.put(relation + "roomId", roomId);
                  update.put(relation + "status", 3L);
                  update.put(relation + "lastMessage", value);
                  if (!member.equals(userId)) {
                    Object unread = relations.child(member).child(other).child("unread").getValue();
                    update.put(relation + "unread", (unread instanceof Number ? ((Number) unread).longValue() : 0L) + 1);
                  }
                }
              }
              root.updateChildren(update);
            }

            @Override public void onCancelled(DatabaseError error) {
            }
          });
        }

        @Override public void onCancelled(DatabaseError error) {
        }
      });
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
