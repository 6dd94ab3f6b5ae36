package com.weldetra.android.prime.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** View helpers of the community screens. */
public final class ViewUtil {
  private ViewUtil() {
  }

  /** Makes the view (a loading or prompt overlay) take every touch, so none reach the views below. */
  public static void setupOverlay(View overlay) {
    overlay.setClickable(true);
    overlay.setOnTouchListener((v, event) -> true);
  }

  /** Leaves the view a plain label: taps on it do nothing (the screen's menu acts instead). */
  public static void initView(View view) {
    view.setOnClickListener(null);
    view.setClickable(false);
  }

  /** A horizontal row with left taking the free width and right at its own width. */
  public static View createSideBySideLayout(Context context, View left, View right) {
    LinearLayout row = new LinearLayout(context);
    row.setOrientation(LinearLayout.HORIZONTAL);
    row.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    row.addView(right, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    return row;
  }
}
