// Stand-in for React Native's ReactRootView: no JS runtime here, so the root view renders nothing of
// its own (children the host adds still show). g(...) and h() are the names some callers use for
// startReactApplication and unmountReactApplication.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
  private static int nextRootViewTag = 1;
  private int rootViewTag;

  public ReactRootView(Context context) {
    super(context);
  }

  public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
    rootViewTag = nextRootViewTag;
    nextRootViewTag += 10;
    if (!reactInstanceManager.r) reactInstanceManager.b();
  }

  public void g(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
    startReactApplication(reactInstanceManager, moduleName, initialProperties);
  }

  /** Nothing was mounted, so there is nothing to take down. */
  public void unmountReactApplication() {
  }

  public void h() {
    unmountReactApplication();
  }

  public int getRootViewTag() {
    return rootViewTag;
  }
}
