// Stand-in for React Native's Promise: the answer a native module gives a JS call.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  void reject(Throwable throwable);
}
