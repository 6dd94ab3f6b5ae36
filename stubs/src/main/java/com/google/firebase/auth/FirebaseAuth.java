// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth is not served; no sign-in service runs
// here). It starts signed out. signInWithCustomToken signs in a user whose uid is the token's "uid"
// claim (for a JWT-shaped token) or else the token itself; nothing checks the token, as there is no
// Firebase project behind it. Auth state listeners are told on the main thread.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAuth {
  private static FirebaseAuth instance;

  private final Handler main = new Handler(Looper.getMainLooper());
  private final List<AuthStateListener> listeners = new ArrayList<>();
  private volatile FirebaseUser currentUser;

  public static synchronized FirebaseAuth getInstance() {
    if (instance == null) {
      instance = new FirebaseAuth();
    }
    return instance;
  }

  public FirebaseUser getCurrentUser() {
    return currentUser;
  }

  public Task<AuthResult> signInWithCustomToken(String token) {
    if (token == null || token.isEmpty()) {
      return Tasks.forException(new IllegalArgumentException("Given String is empty or null"));
    }
    FirebaseUser user = new FirebaseUser(uidOf(token));
    currentUser = user;
    notifyListeners();
    return Tasks.forResult(() -> user);
  }

  private static String uidOf(String token) {
    String[] parts = token.split("\\.");
    if (parts.length == 3) {
      try {
        String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
        String uid = new JSONObject(payload).optString("uid");
        if (!uid.isEmpty()) {
          return uid;
        }
      } catch (IllegalArgumentException | JSONException e) {
        // not a JWT: the token itself names the user
      }
    }
    return token;
  }

  public void signOut() {
    if (currentUser != null) {
      currentUser = null;
      notifyListeners();
    }
  }

  /** The listener is told the current state at once (on the main thread) and on every change. */
  public void addAuthStateListener(AuthStateListener listener) {
    synchronized (listeners) {
      listeners.add(listener);
    }
    main.post(() -> {
      synchronized (listeners) {
        if (!listeners.contains(listener)) {
          return;
        }
      }
      listener.onAuthStateChanged(this);
    });
  }

  public void removeAuthStateListener(AuthStateListener listener) {
    synchronized (listeners) {
      listeners.remove(listener);
    }
  }

  private void notifyListeners() {
    List<AuthStateListener> now;
    synchronized (listeners) {
      now = new ArrayList<>(listeners);
    }
    for (AuthStateListener listener : now) {
      main.post(() -> listener.onAuthStateChanged(this));
    }
  }

  public interface AuthStateListener {
    void onAuthStateChanged(FirebaseAuth auth);
  }
}
