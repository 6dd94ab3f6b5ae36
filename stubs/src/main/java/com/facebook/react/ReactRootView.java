// Stand-in for React Native's ReactRootView: no JS runtime here, so the root view renders nothing of
// its own (children the host adds still show).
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
    if (!reactInstanceManager.hasStartedCreatingInitialContext()) reactInstanceManager.createReactContextInBackground();
  }

  /** Nothing was mounted, so there is nothing to take down. */
  public void unmountReactApplication() {
  }

  public int getRootViewTag() {
    return rootViewTag;
  }
}
