// Stand-in for React Native's NativeModuleCallExceptionHandler: gets the exceptions of JS/native calls.
package com.facebook.react.bridge;

public interface NativeModuleCallExceptionHandler {
  void handleException(Exception e);
}
