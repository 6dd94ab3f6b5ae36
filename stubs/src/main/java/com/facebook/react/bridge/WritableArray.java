// Stand-in for React Native's WritableArray: a ReadableArray that can be filled.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
  void pushMap(ReadableMap map);

  void pushString(String value);
}
