package com.weldetra.android.chat;

import android.content.Context;

import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.blurr.chat.rest.ChatService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;
import timber.log.Timber;

/** Who the chat runs as: the Firebase user signed in for chat. */
public final class AuthenticationHandler {
  /** The service the chat token comes from; set when the ChatManager is built. */
  public static volatile ChatService tokenService;

  private AuthenticationHandler() {
  }

  /**
   * Signs the app's signed-in user in to chat: the server exchanges the app's session for the chat
   * identity token, and the user's name and picture are written to users/{id} for the chat lists.
   */
  public static void signIn(Context context) {
    UserPref me = new UserPref(context);
    BabyApplication.get(context).chatServiceProvider.get().exchangeLayerToken("")
        .subscribeOn(Schedulers.io())
        .subscribe(response -> {
          FirebaseAuth.getInstance().signInWithCustomToken(response.getIdentityToken())
              .addOnSuccessListener(result -> {
                Map<String, Object> user = new HashMap<>();
                user.put("rawUid", me.getUserId(0L));
                user.put("firstName", me.getFirstName(""));
                user.put("lastName", me.getLastName(""));
                user.put("profileImage", me.getProfileImage(""));
                FirebasePaths.getRoot().child("users").child(result.getUser().getUid())
                    .setValue(user);
              });
        }, e -> Timber.d(e, "#chat sign-in failed"));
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
