// Stand-in for React Native's PermissionAwareActivity: an activity that asks for permissions for a
// listener. k(...) is the name the callers use for requestPermissions(permissions, requestCode, listener).
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
  void k(String[] permissions, int requestCode, PermissionListener listener);
}
