/*
 * NestedScrollView that reports when a fling comes to rest. After each fling, if a listener is
 * set, flingRunnable reposts itself as long as the scroll offset keeps changing between runs. It
 * calls onFling once two runs in a row see the same offset.
 */
package com.weldetra.android.baby.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class CustomScrollView extends NestedScrollView {

  public static final int DEFAULT_VALUE = 0;

  public interface OnFlingListener {
    void onFling();
  }

  public final Runnable flingRunnable = new Runnable() {
    @Override
    public void run() {
      if (getScrollY() != lastScrollY) {
        lastScrollY = getScrollY();
        post(flingRunnable);
      } else {
        if (onFlingListener != null) {
          onFlingListener.onFling();
        }
      }
    }
  };

  public OnFlingListener onFlingListener;
  public int lastScrollY;
  public int lastFlingVelocityY;

  public CustomScrollView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    // The defStyleAttr argument is not passed on; 0 is used instead.
    super(context, attrs, 0);
  }

  @Override
  public final void fling(int velocityY) {
    super.fling(velocityY);
    lastFlingVelocityY = velocityY;
    // Without a listener, no polling is posted.
    if (onFlingListener != null) {
      post(flingRunnable);
    }
  }

  public OnFlingListener getOnFlingListener() {
    return onFlingListener;
  }

  public void setOnFlingListener(OnFlingListener
      onFlingListener) {
    this.onFlingListener = onFlingListener;
  }
}
