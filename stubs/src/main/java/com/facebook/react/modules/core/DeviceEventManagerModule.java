// Stand-in for React Native's DeviceEventManagerModule: no JS runs here, so no JS back handler can
// take a hardware back press; it goes straight to the host's default handler, as JS would pass it on.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class DeviceEventManagerModule extends ReactContextBaseJavaModule {
  private final DefaultHardwareBackBtnHandler backBtnHandler;

  public DeviceEventManagerModule(ReactApplicationContext reactContext, DefaultHardwareBackBtnHandler backBtnHandler) {
    super(reactContext);
    this.backBtnHandler = backBtnHandler;
  }

  public void emitHardwareBackPressed() {
    backBtnHandler.invokeDefaultOnBackPressed();
  }

  @Override public String getName() {
    return "DeviceEventManager";
  }
}
