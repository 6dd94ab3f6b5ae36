// Stand-in for React Native's Arguments: makes maps/arrays and turns a map into a Bundle.
package com.facebook.react.bridge;

import android.os.Bundle;

public class Arguments {
  public static WritableMap createMap() {
    return new WritableNativeMap();
  }

  public static WritableArray createArray() {
    return new WritableNativeArray();
  }

  /** Numbers become doubles, maps nested Bundles and arrays ArrayLists; a null map gives null. */
  public static Bundle toBundle(ReadableMap map) {
    if (map == null) return null;
    Bundle bundle = new Bundle();
    ReadableMapKeySetIterator keys = map.keySetIterator();
    while (keys.hasNextKey()) {
      String key = keys.nextKey();
      switch (map.getType(key)) {
        case Null: bundle.putString(key, null); break;
        case Boolean: bundle.putBoolean(key, map.getBoolean(key)); break;
        case Number: bundle.putDouble(key, map.getDouble(key)); break;
        case String: bundle.putString(key, map.getString(key)); break;
        case Map: bundle.putBundle(key, toBundle(map.getMap(key))); break;
        case Array: bundle.putSerializable(key, map.getArray(key).toArrayList()); break;
      }
    }
    return bundle;
  }
}
