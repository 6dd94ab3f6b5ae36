package com.weldetra.android.prime.utils;

import android.app.Activity;
import android.content.Context;
import com.weldetra.android.baby.util.KeyboardUtils;
import android.view.inputmethod.InputMethodManager;

/** Soft keyboard helpers of the community screens. */
public final class DeviceUtil {
  private DeviceUtil() {
  }

  public static void hideKeyboard(Activity activity) {
    KeyboardUtils.hideKeyboard(activity);
  }

  /** Shows the keyboard for whatever view of the activity has focus. */
  public static void showKeyboard(Activity activity) {
    InputMethodManager imm =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
  }

  public static void showSoftKeyboard(Activity activity) {
    showKeyboard(activity);
  }
}
