// Stand-in for React Native's Callback: a function handed over by JS (here by native code only).
package com.facebook.react.bridge;

public interface Callback {
  void invoke(Object... args);
}
