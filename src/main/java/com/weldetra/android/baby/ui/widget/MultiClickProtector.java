/*
 * Throttles repeated clicks on a view by keeping the time of its last allowed click in the view's
 * tag and refusing clicks within 500 ms of it.
 */
package com.weldetra.android.baby.ui.widget;

import android.view.View;

import com.weldetra.android.baby.R;

public class MultiClickProtector {

  public static boolean isClickAllowed(View view) {
    final int CLICK_THRESHOLD = 500;

    Object lastClickTimeObj = view.getTag(R.id.last_click_time);
    if (lastClickTimeObj != null) {
      long lastClickTime = (long) lastClickTimeObj;
      if (lastClickTime + CLICK_THRESHOLD > System.currentTimeMillis()) {
        return false;
      }
    }
    // Only allowed clicks refresh the stored time, so refused taps don't extend the window.
    view.setTag(R.id.last_click_time, System.currentTimeMillis());
    return true;
  }
}
