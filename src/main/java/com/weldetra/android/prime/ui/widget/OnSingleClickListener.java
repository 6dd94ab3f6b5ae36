package com.weldetra.android.prime.ui.widget;

import android.view.View;

/** Ignores clicks that follow the previous handled click within 500 ms. */
public abstract class OnSingleClickListener implements View.OnClickListener {

  /** Each listener keeps its own time; the first click always passes. */
  public long lastClickTime = 0;

  @Override public final void onClick(View v) {
    long now = System.currentTimeMillis();
    if (now > lastClickTime + 500) {
      lastClickTime = now;
      onSingleClick(v);
    }
  }

  public abstract void onSingleClick(View v);
}
