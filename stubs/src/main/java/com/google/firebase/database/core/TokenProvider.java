// Stand-in for firebase-database's core.TokenProvider (not served): the app names only its token
// change listener.
package com.google.firebase.database.core;

public interface TokenProvider {
  interface TokenChangeListener {
    void onTokenChange(String token);
  }
}
