// Stand-in for React Native's DefaultHardwareBackBtnHandler: the host's own back handling, used when
// JS does not take a back press.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
  void invokeDefaultOnBackPressed();
}
