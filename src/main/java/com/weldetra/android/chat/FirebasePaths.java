package com.weldetra.android.chat;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/** The root of the chat data: relations/, users/, rooms/ and messages/ sit below it. */
public final class FirebasePaths {
  private FirebasePaths() {
  }

  public static DatabaseReference getRoot() {
    return FirebaseDatabase.getInstance().getReference();
  }
}
