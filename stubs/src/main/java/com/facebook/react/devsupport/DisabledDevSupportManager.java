// Stand-in for React Native's DisabledDevSupportManager: no developer support (no packager, no dev menu).
package com.facebook.react.devsupport;

public class DisabledDevSupportManager {
  public void setDevSupportEnabled(boolean enabled) {
  }

  public void showDevOptionsDialog() {
  }
}
