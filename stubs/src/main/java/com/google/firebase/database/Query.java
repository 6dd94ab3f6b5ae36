// Stand-in for Firebase Realtime Database's Query (firebase-database is not served): the listener side
// of a location in the in-memory FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.List;

public class Query {
  final FirebaseDatabase database;
  final List<String> path;

  Query(FirebaseDatabase database, List<String> path) {
    this.database = database;
    this.path = path;
  }

  public DatabaseReference getRef() {
    return new DatabaseReference(database, path);
  }

  public ValueEventListener addValueEventListener(ValueEventListener listener) {
    database.register(getRef(), listener, false);
    return listener;
  }

  public void addListenerForSingleValueEvent(ValueEventListener listener) {
    database.register(getRef(), listener, true);
  }

  public ChildEventListener addChildEventListener(ChildEventListener listener) {
    database.register(getRef(), listener, false);
    return listener;
  }

  public void removeEventListener(ValueEventListener listener) {
    database.unregister(path, listener);
  }

  public void removeEventListener(ChildEventListener listener) {
    database.unregister(path, listener);
  }

  /**
   * Already complete with the in-memory value. The real get asks the server when connected and can
   * fail.
   */
  public Task<DataSnapshot> get() {
    return Tasks.forResult(new DataSnapshot(getRef(), FirebaseDatabase.copy(database.read(path))));
  }
}
