// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database is not served): a
// location in the in-memory FirebaseDatabase. Writes apply at once; their tasks are already complete.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
  private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
  private static final SecureRandom RANDOM = new SecureRandom();
  private static long lastPushTime;
  private static final int[] lastRandom = new int[12];

  DatabaseReference(FirebaseDatabase database, List<String> path) {
    super(database, Collections.unmodifiableList(new ArrayList<>(path)));
  }

  public DatabaseReference child(String pathString) {
    List<String> childPath = new ArrayList<>(path);
    childPath.addAll(FirebaseDatabase.split(pathString));
    return new DatabaseReference(database, childPath);
  }

  /** A child with a new key that sorts after every key pushed before it. */
  public DatabaseReference push() {
    return child(nextPushId());
  }

  private static synchronized String nextPushId() {
    long now = System.currentTimeMillis();
    boolean sameTime = now <= lastPushTime;
    if (sameTime) {
      now = lastPushTime;
    }
    lastPushTime = now;
    char[] id = new char[20];
    for (int i = 7; i >= 0; i--) {
      id[i] = PUSH_CHARS.charAt((int) (now % 64));
      now /= 64;
    }
    if (!sameTime) {
      for (int i = 0; i < 12; i++) {
        lastRandom[i] = RANDOM.nextInt(64);
      }
    } else {
      int i = 11;
      while (i >= 0 && lastRandom[i] == 63) {
        lastRandom[i--] = 0;
      }
      if (i >= 0) {
        lastRandom[i]++;
      }
    }
    for (int i = 0; i < 12; i++) {
      id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
    }
    return new String(id);
  }

  public String getKey() {
    return path.isEmpty() ? null : path.get(path.size() - 1);
  }

  public DatabaseReference getParent() {
    return path.isEmpty() ? null : new DatabaseReference(database, path.subList(0, path.size() - 1));
  }

  public DatabaseReference getRoot() {
    return new DatabaseReference(database, Collections.emptyList());
  }

  public Task<Void> setValue(Object value) {
    Map<List<String>, Object> writes = new LinkedHashMap<>();
    writes.put(path, value);
    database.write(writes);
    return Tasks.forResult(null);
  }

  /** Each key is a path below this location; a null value removes that child. */
  public Task<Void> updateChildren(Map<String, Object> update) {
    // This stub accepts an update whose paths overlap, one being an ancestor of another, and
    // writes them in the map's iteration order, so the later write wins. The real client rejects
    // such an update with a DatabaseException.
    Map<List<String>, Object> writes = new LinkedHashMap<>();
    for (Map.Entry<String, Object> e : update.entrySet()) {
      writes.put(child(e.getKey()).path, e.getValue());
    }
    database.write(writes);
    return Tasks.forResult(null);
  }

  public Task<Void> removeValue() {
    return setValue(null);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof DatabaseReference && ((DatabaseReference) other).path.equals(path);
  }

  @Override
  public int hashCode() {
    return path.hashCode();
  }

  @Override
  public String toString() {
    // Gives only the path with a leading slash, for example "/users/a". The real DatabaseReference
    // gives the full database URL.
    return "/" + String.join("/", path);
  }
}
