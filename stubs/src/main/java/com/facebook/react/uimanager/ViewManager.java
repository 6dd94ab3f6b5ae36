// Stand-in for React Native's ViewManager: makes the native views JS asks for (no JS asks here).
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {
  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);
}
