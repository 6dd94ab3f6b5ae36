// Stand-in for Firebase Realtime Database's DataSnapshot (firebase-database is not served): an
// unchanging copy of the data at one location of the in-memory FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
  private final DatabaseReference ref;
  private final Object value;

  DataSnapshot(DatabaseReference ref, Object value) {
    this.ref = ref;
    this.value = value;
  }

  public DatabaseReference getRef() {
    return ref;
  }

  public String getKey() {
    return ref.getKey();
  }

  public boolean exists() {
    return value != null;
  }

  public DataSnapshot child(String path) {
    DatabaseReference child = ref.child(path);
    Object node = value;
    for (String key : child.path.subList(ref.path.size(), child.path.size())) {
      node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
    }
    return new DataSnapshot(child, node);
  }

  public boolean hasChild(String path) {
    return child(path).exists();
  }

  public boolean hasChildren() {
    return value instanceof Map;
  }

  public long getChildrenCount() {
    return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
  }

  public Iterable<DataSnapshot> getChildren() {
    List<DataSnapshot> children = new ArrayList<>();
    if (value instanceof Map) {
      for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
        children.add(new DataSnapshot(ref.child((String) e.getKey()), e.getValue()));
      }
    }
    return children;
  }

  /** Null, a String, Long, Double or Boolean, a Map of children, or a List where the keys are 0..n-1. */
  public Object getValue() {
    return plain(value);
  }

  private static Object plain(Object node) {
    if (!(node instanceof Map)) {
      return node;
    }
    Map<?, ?> map = (Map<?, ?>) node;
    boolean isList = true;
    int max = -1;
    for (Object key : map.keySet()) {
      String k = (String) key;
      if (!k.matches("0|[1-9][0-9]{0,8}")) {
        isList = false;
        break;
      }
      max = Math.max(max, Integer.parseInt(k));
    }
    if (isList && max < 2 * map.size()) {
      List<Object> list = new ArrayList<>();
      for (int i = 0; i <= max; i++) {
        list.add(plain(map.get(Integer.toString(i))));
      }
      return list;
    }
    Map<String, Object> out = new HashMap<>();
    for (Map.Entry<?, ?> e : map.entrySet()) {
      out.put((String) e.getKey(), plain(e.getValue()));
    }
    return out;
  }

  /** The data mapped onto valueType (its fields named as the children), or null when there is none. */
  public <T> T getValue(Class<T> valueType) {
    Object plain = getValue();
    if (plain == null) {
      return null;
    }
    try {
      return FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(plain), valueType);
    } catch (RuntimeException e) {
      throw new DatabaseException("Failed to convert value of type " + plain.getClass().getName()
          + " to " + valueType.getName() + ": " + e.getMessage());
    }
  }

  @Override
  public String toString() {
    return "DataSnapshot { key = " + getKey() + ", value = " + value + " }";
  }
}
