// Stand-in for React Native's WritableNativeArray: no native (C++) array here; the values sit in an ArrayList.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class WritableNativeArray implements WritableArray {
  private final ArrayList<Object> values = new ArrayList<>();

  @Override public int size() { return values.size(); }

  @Override public boolean getBoolean(int index) { return (Boolean) values.get(index); }

  @Override public double getDouble(int index) { return ((Number) values.get(index)).doubleValue(); }

  @Override public String getString(int index) { return (String) values.get(index); }

  @Override public ReadableArray getArray(int index) { return (ReadableArray) values.get(index); }

  @Override public ReadableMap getMap(int index) { return (ReadableMap) values.get(index); }

  @Override public ReadableType getType(int index) { return WritableNativeMap.typeOf(values.get(index)); }

  /** A copy of the elements; nested maps and arrays are passed on as they are. */
  @Override public ArrayList<Object> toArrayList() { return new ArrayList<>(values); }

  @Override public void pushMap(ReadableMap map) { values.add(map); }

  @Override public void pushString(String value) { values.add(value); }

  @Override public String toString() { return values.toString(); }
}
