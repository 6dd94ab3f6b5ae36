/*
 * Turns the realtime database's chat tree into Rx streams for the signed-in chat user:
 * observeRelations and observeMessages re-emit on every change, and loadRoom emits once and
 * completes. Each snapshot is parsed and held back until loadUsers has tried to cache the User of
 * every id it mentions, so getUser can resolve them when the emission arrives. relations mirrors
 * the latest relations emission under its own lock, which deleteRoom also takes. The chat uid is
 * read from AuthenticationHandler when a stream is subscribed, not when it is built.
 */
package com.weldetra.android.chat;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.chat.data.Message;
import com.weldetra.android.chat.data.Relation;
import com.weldetra.android.chat.data.Room;
import com.weldetra.android.chat.data.User;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import relation.RelationFetchAction;
import retrofit2.Retrofit;
import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/**
 * The current user's chats, kept in the realtime database: relations/{uid}/{targetUserId} holds
 * a Relation, users/{id} a User, rooms/{roomId}/members the room's user ids and
 * messages/{roomId}/{messageId} the messages.
 */
public class ChatManager {
  public final RNPubSub pubSub;
  public final String chatUrl;
  /** The relations of the last emission of observeRelations, newest message first. */
  public final ArrayList<Relation> relations = new ArrayList<>();
  /**
   * Cache of users by chat id, filled by loadUsers and never cleared; a ConcurrentHashMap rejects
   * null keys, which is why getUser checks for null first.
   */
  private final Map<String, User> users = new ConcurrentHashMap<>();

  public ChatManager(RNPubSub pubSub, Retrofit restAdapter, String chatUrl) {
    this.pubSub = pubSub;
    this.chatUrl = chatUrl;
    // Building a ChatManager also sets the static token service in AuthenticationHandler; a later
    // ChatManager replaces it.
    AuthenticationHandler.tokenService = restAdapter.create(ChatService.class);
  }

  private static DatabaseReference myRelations(String uid) {
    return FirebasePaths.getRoot().child("relations").child(uid);
  }

  public User getUser(String userId) {
    return userId == null ? null : users.get(userId);
  }

  /** Reads the users not known yet, then runs done. */
  private void loadUsers(Collection<String> ids, Runnable done) {
    // Only non-null ids that are not cached yet are fetched, so cached users are never refreshed
    // here.
    List<String> missing = new ArrayList<>();
    for (String id : ids) {
      if (id != null && !users.containsKey(id)) {
        missing.add(id);
      }
    }
    // With nothing to fetch, done runs at once on the calling thread.
    if (missing.isEmpty()) {
      done.run();
      return;
    }
    // One count per fetch; whichever reply brings it to zero runs done, so done runs once, after
    // the last reply. For example, three missing ids start at 3 and the third reply runs done.
    AtomicInteger left = new AtomicInteger(missing.size());
    for (String id : missing) {
      FirebasePaths.getRoot().child("users").child(id)
          .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) {
              User user = snapshot.getValue(User.class);
              if (user != null) {
                user.entityId = id;
                users.put(id, user);
              }
              if (left.decrementAndGet() == 0) {
                done.run();
              }
            }

            // A failed read still counts down so done is not held back; that user just stays
            // unknown.
            @Override public void onCancelled(DatabaseError error) {
              if (left.decrementAndGet() == 0) {
                done.run();
              }
            }
          });
    }
  }

  /** Emits (the relations list) every time the current user's relations change. */
  public Observable<Object> observeRelations() {
    return Observable.create((Subscriber<? super Object> subscriber) -> {
      String uid = AuthenticationHandler.getUserId();
      // Subscribing while signed out fails at once, and no listener is added.
      if (uid == null) {
        subscriber.onError(new IllegalStateException("Not signed in to chat."));
        return;
      }
      ValueEventListener listener = new ValueEventListener() {
        @Override public void onDataChange(DataSnapshot snapshot) {
          List<Relation> loaded = new ArrayList<>();
          LinkedHashSet<String> ids = new LinkedHashSet<>();
          for (DataSnapshot child : snapshot.getChildren()) {
            Relation relation = child.getValue(Relation.class);
            if (relation == null) continue;
            // The key is the counterpart's id; it is copied into the Relation so later code can
            // find it.
            relation.targetUserId = child.getKey();
            loaded.add(relation);
            ids.add(relation.targetUserId);
          }
          // Newest last message first: comparing b before a reverses the order. A relation with no
          // lastMessage counts as time 0 and goes last, so times 5, 0, 9 sort to 9, 5, 0.
          Collections.sort(loaded, (a, b) -> Long.compare(lastTime(b), lastTime(a)));
          loadUsers(ids, () -> {
            // The shared list is replaced under its lock, as deleteRoom reads it under the same
            // lock.
            synchronized (relations) {
              relations.clear();
              relations.addAll(loaded);
            }
            if (!subscriber.isUnsubscribed()) {
              // The field itself is emitted, not a copy, so subscribers see later snapshots'
              // changes to it.
              subscriber.onNext(relations);
            }
          });
        }

        @Override public void onCancelled(DatabaseError error) {
          if (!subscriber.isUnsubscribed()) {
            subscriber.onError(error.toException());
          }
        }
      };
      myRelations(uid).addValueEventListener(listener);
      subscriber.add(Subscriptions.create(new RelationFetchAction(listener, subscriber, 0)));
    });
  }

  private static long lastTime(Relation relation) {
    return relation.lastMessage == null ? 0 : relation.lastMessage.timeCreated;
  }

  /** Emits the room's messages, oldest first, every time they change. */
  public Observable<Object> observeMessages(String roomId) {
    return Observable.create((Subscriber<? super Object> subscriber) -> {
      DatabaseReference ref = FirebasePaths.getRoot().child("messages").child(roomId);
      ValueEventListener listener = new ValueEventListener() {
        @Override public void onDataChange(DataSnapshot snapshot) {
          List<Message> messages = new ArrayList<>();
          LinkedHashSet<String> ids = new LinkedHashSet<>();
          for (DataSnapshot child : snapshot.getChildren()) {
            Message message = child.getValue(Message.class);
            if (message == null) continue;
            messages.add(message);
            ids.add(message.userId);
          }
          Collections.sort(messages, (a, b) -> Long.compare(a.timeCreated, b.timeCreated));
          loadUsers(ids, () -> {
            if (!subscriber.isUnsubscribed()) {
              subscriber.onNext(messages);
            }
          });
        }

        @Override public void onCancelled(DatabaseError error) {
          if (!subscriber.isUnsubscribed()) {
            subscriber.onError(error.toException());
          }
        }
      };
      ref.addValueEventListener(listener);
      // Unsubscribing removes the listener, so the room stops being watched.
      subscriber.add(Subscriptions.create(() -> ref.removeEventListener(listener)));
    });
  }

  /** Loads the room and its counterpart, then emits the Room and completes. */
  public Observable<Object> loadRoom(String roomId) {
    return Observable.create((Subscriber<? super Object> subscriber) -> {
      // uid may be null here; then no member key equals it and every member counts as the
      // counterpart.
      String uid = AuthenticationHandler.getUserId();
      FirebasePaths.getRoot().child("rooms").child(roomId).child("members")
          .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) {
              Room room = new Room();
              room.roomId = roomId;
              for (DataSnapshot member : snapshot.getChildren()) {
                // Each member other than the current user is written in turn, so with more than
                // two members the last one read wins.
                if (!member.getKey().equals(uid)) {
                  room.targetUserId = member.getKey();
                }
              }
              // A room whose members are missing or are only the current user has no counterpart
              // and fails.
              if (room.targetUserId == null) {
                subscriber.onError(new IllegalStateException("No such room: " + roomId));
                return;
              }
              // The Room is emitted only after its counterpart's User is cached or its read has
              // failed.
              loadUsers(Collections.singleton(room.targetUserId), () -> {
                subscriber.onNext(room);
                subscriber.onCompleted();
              });
            }

            @Override public void onCancelled(DatabaseError error) {
              subscriber.onError(error.toException());
            }
          });
    });
  }

  /** Sets the unread count of the relation with this counterpart to zero. */
  public void markAsRead(String targetUserId) {
    String uid = AuthenticationHandler.getUserId();
    if (uid == null || targetUserId == null) return;
    myRelations(uid).child(targetUserId).child("unread").setValue(0L);
  }

  /** A chat request from this counterpart has been opened: it counts as read. */
  public void onRequestOpened(String targetUserId) {
    markAsRead(targetUserId);
  }

  /** Removes the current user's relation that leads to this room. */
  public void deleteRoom(String roomId) {
    // Holding the lock keeps the list from being replaced by observeRelations during the loop.
    synchronized (relations) {
      for (Relation relation : relations) {
        if (roomId != null && roomId.equals(relation.roomId)) {
          // deleteConversation does nothing until subscribed, so it is subscribed here and its
          // outcome is dropped. Each relation with this room id is removed.
          deleteConversation(relation.targetUserId).subscribe(o -> { }, e -> { });
        }
      }
    }
  }

  /** Removes the current user's relation with this counterpart; completes when done. */
  public static Observable<Object> deleteConversation(String targetUserId) {
    return Observable.create((Subscriber<? super Object> subscriber) -> {
      String uid = AuthenticationHandler.getUserId();
      if (uid == null) {
        subscriber.onError(new IllegalStateException("Not signed in to chat."));
        return;
      }
      myRelations(uid).child(targetUserId).removeValue()
          .addOnCompleteListener(task -> {
            // Completion only, with no item; a failed removal passes the task's exception as the
            // error.
            if (task.isSuccessful()) {
              subscriber.onCompleted();
            } else {
              subscriber.onError(task.getException());
            }
          });
    });
  }
}
