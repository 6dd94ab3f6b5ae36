package com.weldetra.android.chat;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/** Who the chat runs as: the Firebase user signed in for chat. */
public final class AuthenticationHandler {
  /** The service the chat token comes from; set when the ChatManager is built. */
  public static volatile ChatService tokenService;

  private AuthenticationHandler() {
  }

  /** The signed-in chat user's id, or null when nobody is signed in. */
  public static String getUserId() {
    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
    return user == null ? null : user.getUid();
  }

  public static String getFirebaseUserId() {
    return getUserId();
  }

  /** Emits the chat user id at once and on every sign-in; nothing while signed out. */
  public static Observable<String> observeAuthentication() {
    return Observable.create(subscriber -> {
      FirebaseAuth auth = FirebaseAuth.getInstance();
      FirebaseAuth.AuthStateListener listener = firebaseAuth -> {
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user != null && !subscriber.isUnsubscribed()) {
          subscriber.onNext(user.getUid());
        }
      };
      auth.addAuthStateListener(listener);
      subscriber.add(Subscriptions.create(() -> auth.removeAuthStateListener(listener)));
    });
  }
}
