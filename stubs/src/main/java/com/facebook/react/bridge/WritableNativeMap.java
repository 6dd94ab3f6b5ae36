// Stand-in for React Native's WritableNativeMap: no native (C++) map here; the values sit in a
// LinkedHashMap in insertion order.
package com.facebook.react.bridge;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {
  private final Map<String, Object> values = new LinkedHashMap<>();

  static ReadableType typeOf(Object value) {
    if (value == null) return ReadableType.Null;
    if (value instanceof Boolean) return ReadableType.Boolean;
    if (value instanceof Number) return ReadableType.Number;
    if (value instanceof String) return ReadableType.String;
    if (value instanceof ReadableMap) return ReadableType.Map;
    return ReadableType.Array;
  }

  /**
   * A missing key here fails with a NullPointerException when the null is unboxed, unlike React
   * Native's NoSuchKeyException.
   */
  @Override public boolean getBoolean(String name) { return (Boolean) values.get(name); }

  @Override public double getDouble(String name) { return ((Number) values.get(name)).doubleValue(); }

  @Override public int getInt(String name) { return ((Number) values.get(name)).intValue(); }

  @Override public String getString(String name) { return (String) values.get(name); }

  @Override public ReadableArray getArray(String name) { return (ReadableArray) values.get(name); }

  @Override public ReadableMap getMap(String name) { return (ReadableMap) values.get(name); }

  /**
   * A key that was never put reads as ReadableType.Null in this stub, unlike React Native, which
   * throws NoSuchKeyException for a missing key.
   */
  @Override public ReadableType getType(String name) { return typeOf(values.get(name)); }

  @Override public ReadableMapKeySetIterator keySetIterator() {
    final Iterator<String> keys = values.keySet().iterator();
    return new ReadableMapKeySetIterator() {
      @Override public boolean hasNextKey() { return keys.hasNext(); }

      @Override public String nextKey() { return keys.next(); }
    };
  }

  @Override public void putNull(String key) { values.put(key, null); }

  @Override public void putBoolean(String key, boolean value) { values.put(key, value); }

  @Override public void putDouble(String key, double value) { values.put(key, value); }

  @Override public void putInt(String key, int value) { values.put(key, value); }

  @Override public void putString(String key, String value) { values.put(key, value); }

  @Override public void putArray(String key, ReadableArray value) { values.put(key, value); }

  @Override public void putMap(String key, ReadableMap value) { values.put(key, value); }

  @Override public String toString() { return values.toString(); }
}
