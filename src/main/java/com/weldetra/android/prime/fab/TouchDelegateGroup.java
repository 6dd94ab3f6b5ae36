/*
 * TouchDelegate that fans touch events out to a list of child delegates. On ACTION_DOWN the first
 * delegate that accepts the event becomes the active one. Move, up and cancel events then go only
 * to that delegate, and up or cancel clear it. While enabled is false every event is rejected.
 */
package com.weldetra.android.prime.fab;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class TouchDelegateGroup extends TouchDelegate {
  private static final Rect TEMP_RECT = new Rect();

  ArrayList<TouchDelegate> delegates;
  TouchDelegate activeDelegate;
  boolean enabled;

  @Override public boolean onTouchEvent(@NonNull MotionEvent event) {
    if (!enabled) return false;

    boolean handled = false;
    TouchDelegate delegate = null;

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // List order sets priority: where areas overlap, the earlier delegate takes the gesture.
        for (int i = 0; i < delegates.size(); i++) {
          TouchDelegate focused = delegates.get(i);
          if (focused.onTouchEvent(event)) {
            activeDelegate = focused;
            return true;
          }
        }
        break;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        // The active delegate is cleared before forwarding, yet it still receives the up or cancel
        // event, so the next gesture starts with none.
        delegate = activeDelegate;
        activeDelegate = null;
        break;

      case MotionEvent.ACTION_MOVE:
        delegate = activeDelegate;
        break;
    }

    if (delegate != null) {
      handled = delegate.onTouchEvent(event);
    }

    return handled;
  }

  protected TouchDelegateGroup() {
    // The base class gets no bounds or view because onTouchEvent is overridden without calling
    // super.
    super(null, null);
  }
}
