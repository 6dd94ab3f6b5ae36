// Stand-in for React Native's ReadableMap: a string-keyed map of JS values (here always a WritableNativeMap).
package com.facebook.react.bridge;

public interface ReadableMap {
  boolean getBoolean(String name);

  double getDouble(String name);

  int getInt(String name);

  String getString(String name);

  ReadableArray getArray(String name);

  ReadableMap getMap(String name);

  ReadableType getType(String name);

  ReadableMapKeySetIterator keySetIterator();
}
