// Stand-in for React Native's DefaultHardwareBackBtnHandler: the host's own back handling, used when
// JS does not take a back press. b() is the name the callers use for invokeDefaultOnBackPressed.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
  void b();
}
