// Stand-in for Firebase Realtime Database's DatabaseError (firebase-database is not served). The
// in-memory database never cancels a listener, so none is made here; the type is what listeners take.
package com.google.firebase.database;

public final class DatabaseError {
  private final int code;
  private final String message;

  private DatabaseError(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public DatabaseException toException() {
    return new DatabaseException("Firebase Database error: " + message);
  }
}
