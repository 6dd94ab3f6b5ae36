// Stand-in for React Native's ReactApplicationContext: the ReactContext over the application context.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
  public ReactApplicationContext(Context context) {
    super(context.getApplicationContext());
  }

  /** Registers a module the packages made, so that getNativeModule finds it. */
  public void addNativeModule(NativeModule module) {
    nativeModules.add(module);
  }
}
