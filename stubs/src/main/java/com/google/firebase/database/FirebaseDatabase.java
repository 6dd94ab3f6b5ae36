// Stand-in for Firebase Realtime Database's FirebaseDatabase (firebase-database is not served): one
// in-memory database for the process. It keeps a tree of values (maps of children; String, Long,
// Double and Boolean leaves), applies writes at once and tells the listeners of every changed path on
// the main thread, as the real client does with its local cache.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
  private static FirebaseDatabase instance;

  static final Gson GSON = new Gson();

  private final Handler main = new Handler(Looper.getMainLooper());
  private final TreeMap<String, Object> root = new TreeMap<>();
  private final List<Registration> registrations = new ArrayList<>();

  /**
   * Needs no FirebaseApp. The real getInstance throws when the default app has not been
   * initialized; this one never does.
   */
  public static synchronized FirebaseDatabase getInstance() {
    if (instance == null) {
      instance = new FirebaseDatabase();
    }
    return instance;
  }

  public DatabaseReference getReference() {
    return new DatabaseReference(this, new ArrayList<>());
  }

  public DatabaseReference getReference(String path) {
    return getReference().child(path);
  }

  // ---- the tree ----

  static List<String> split(String path) {
    List<String> parts = new ArrayList<>();
    for (String part : path.split("/")) {
      if (!part.isEmpty()) {
        if (part.matches(".*[.#$\\[\\]].*")) {
          throw new DatabaseException("Invalid Firebase Database path: " + path);
        }
        parts.add(part);
      }
    }
    return parts;
  }

  /** The value at path, or null. The tree's own object: callers copy it before handing it out. */
  synchronized Object read(List<String> path) {
    Object node = root;
    for (String key : path) {
      if (!(node instanceof Map)) {
        return null;
      }
      node = ((Map<?, ?>) node).get(key);
    }
    return node;
  }

  /** Turns what a caller writes into tree form: null, a leaf or a TreeMap without nulls or empty maps. */
  @SuppressWarnings("unchecked")
  static Object toTree(Object value) {
    if (value == null || value instanceof String || value instanceof Boolean) {
      return value;
    }
    if (value instanceof Number) {
      Number n = (Number) value;
      if (value instanceof Double || value instanceof Float) {
        double d = n.doubleValue();
        return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
      }
      // Any other Number, such as Short or BigDecimal, becomes a long here; for example, a
      // BigDecimal of 2.5 is stored as 2. The real client rejects number types other than int,
      // long, float and double.
      return n.longValue();
    }
    if (value instanceof Map) {
      TreeMap<String, Object> map = new TreeMap<>();
      for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
        Object child = toTree(e.getValue());
        if (child != null) {
          // Non-String keys are turned into Strings here, so an Integer key 3 becomes "3". The
          // real client refuses to write maps with non-String keys.
          map.put(String.valueOf(e.getKey()), child);
        }
      }
      return map.isEmpty() ? null : map;
    }
    // Arrays are written here like Lists, as children keyed "0", "1" and so on. The real client
    // refuses to serialize arrays.
    if (value instanceof Collection || value.getClass().isArray()) {
      List<Object> items = new ArrayList<>();
      if (value instanceof Collection) {
        items.addAll((Collection<Object>) value);
      } else {
        for (int i = 0; i < Array.getLength(value); i++) {
          items.add(Array.get(value, i));
        }
      }
      TreeMap<String, Object> map = new TreeMap<>();
      for (int i = 0; i < items.size(); i++) {
        Object child = toTree(items.get(i));
        if (child != null) {
          map.put(Integer.toString(i), child);
        }
      }
      return map.isEmpty() ? null : map;
    }
    if (value instanceof Enum) {
      return ((Enum<?>) value).name();
    }
    // Other objects go through Gson, which reads their fields and ignores getters. The real client
    // maps bean properties through getters and public fields, so the stored children can differ.
    return fromJson(GSON.toJsonTree(value));
  }

  private static Object fromJson(JsonElement json) {
    if (json == null || json.isJsonNull()) {
      return null;
    }
    if (json.isJsonPrimitive()) {
      JsonPrimitive p = json.getAsJsonPrimitive();
      if (p.isBoolean()) {
        return p.getAsBoolean();
      }
      return p.isNumber() ? toTree(p.getAsDouble()) : p.getAsString();
    }
    TreeMap<String, Object> map = new TreeMap<>();
    if (json.isJsonArray()) {
      for (int i = 0; i < json.getAsJsonArray().size(); i++) {
        Object child = fromJson(json.getAsJsonArray().get(i));
        if (child != null) {
          map.put(Integer.toString(i), child);
        }
      }
    } else {
      for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
        Object child = fromJson(e.getValue());
        if (child != null) {
          map.put(e.getKey(), child);
        }
      }
    }
    return map.isEmpty() ? null : map;
  }

  /** Deep copy of a tree value, so a snapshot does not change with later writes. */
  @SuppressWarnings("unchecked")
  static Object copy(Object node) {
    if (!(node instanceof Map)) {
      return node;
    }
    TreeMap<String, Object> map = new TreeMap<>();
    for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
      map.put(e.getKey(), copy(e.getValue()));
    }
    return map;
  }

  /** Writes each path's value (null removes), then tells the listeners whose data changed. */
  @SuppressWarnings("unchecked")
  void write(Map<List<String>, Object> writes) {
    synchronized (this) {
      for (Map.Entry<List<String>, Object> w : writes.entrySet()) {
        List<String> path = w.getKey();
        Object value = toTree(w.getValue());
        if (path.isEmpty()) {
          root.clear();
          if (value instanceof Map) {
            root.putAll((Map<String, Object>) value);
          } else if (value != null) {
            throw new DatabaseException("The root can only hold children");
          }
          continue;
        }
        TreeMap<String, Object> parent = root;
        List<TreeMap<String, Object>> parents = new ArrayList<>();
        for (String key : path.subList(0, path.size() - 1)) {
          parents.add(parent);
          Object next = parent.get(key);
          if (!(next instanceof TreeMap)) {
            if (value == null) {
              parent = null;
              break;
            }
            next = new TreeMap<String, Object>();
            parent.put(key, next);
          }
          parent = (TreeMap<String, Object>) next;
        }
        if (parent == null) {
          continue;
        }
        String last = path.get(path.size() - 1);
        if (value == null) {
          parent.remove(last);
          // Parents left without children are removed too.
          for (int i = parents.size() - 1; i >= 0 && parent.isEmpty(); i--) {
            parents.get(i).remove(path.get(i));
            parent = parents.get(i);
          }
        } else {
          parent.put(last, value);
        }
      }
    }
    List<Registration> regs;
    synchronized (registrations) {
      regs = new ArrayList<>(registrations);
    }
    for (Registration reg : regs) {
      reg.update();
    }
  }

  // ---- listeners ----

  void register(DatabaseReference ref, Object listener, boolean once) {
    Registration reg = new Registration(ref, listener, once);
    synchronized (registrations) {
      registrations.add(reg);
    }
    reg.start();
  }

  void unregister(List<String> path, Object listener) {
    synchronized (registrations) {
      for (Registration reg : new ArrayList<>(registrations)) {
        if (reg.listener == listener && reg.ref.path.equals(path)) {
          reg.active = false;
          registrations.remove(reg);
        }
      }
    }
  }

  private final class Registration {
    final DatabaseReference ref;
    final Object listener;
    final boolean once;
    volatile boolean active = true;
    Object last;

    Registration(DatabaseReference ref, Object listener, boolean once) {
      this.ref = ref;
      this.listener = listener;
      this.once = once;
    }

    /** Delivers the current data: the value, or every child as added. */
    synchronized void start() {
      last = copy(read(ref.path));
      Object now = last;
      if (listener instanceof ValueEventListener) {
        deliver(() -> {
          if (once) {
            unregister(ref.path, listener);
          }
          ((ValueEventListener) listener).onDataChange(new DataSnapshot(ref, now));
        });
      } else {
        diff(null, now);
      }
    }

    synchronized void update() {
      Object now = copy(read(ref.path));
      if (Objects.equals(now, last)) {
        return;
      }
      Object before = last;
      last = now;
      if (listener instanceof ValueEventListener) {
        if (!once) {
          deliver(() -> ((ValueEventListener) listener).onDataChange(new DataSnapshot(ref, now)));
        }
      } else {
        diff(before, now);
      }
    }

    /**
     * Only removed, added and changed events are made here, never onChildMoved or onCancelled, so
     * child listeners get no move or cancel events from this stub.
     */
    private void diff(Object before, Object now) {
      Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : new TreeMap<>();
      Map<?, ?> cur = now instanceof Map ? (Map<?, ?>) now : new TreeMap<>();
      ChildEventListener l = (ChildEventListener) listener;
      for (Object key : old.keySet()) {
        if (!cur.containsKey(key)) {
          Object value = old.get(key);
          deliver(() -> l.onChildRemoved(new DataSnapshot(ref.child((String) key), value)));
        }
      }
      String previous = null;
      for (Map.Entry<?, ?> e : cur.entrySet()) {
        String key = (String) e.getKey();
        Object value = e.getValue();
        String prev = previous;
        if (!old.containsKey(key)) {
          deliver(() -> l.onChildAdded(new DataSnapshot(ref.child(key), value), prev));
        } else if (!Objects.equals(old.get(key), value)) {
          deliver(() -> l.onChildChanged(new DataSnapshot(ref.child(key), value), prev));
        }
        previous = key;
      }
    }

    private void deliver(Runnable event) {
      main.post(() -> {
        if (active) {
          event.run();
        }
      });
    }
  }
}
