/*
 * Shows or clears a validation error on a text field, but only when its error state needs to
 * change.
 */
package com.weldetra.android.baby.util;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

public class ErrorMsgHelper {
  public static void updateError(final TextInputLayout layout, boolean isValid,
      @Nullable String validationErrorMsg) {
    boolean isErrorState = !layout.isErrorEnabled();
    // A field that already has error display enabled keeps its old message while input stays
    // invalid; valid input clears only such a field.
    boolean needUpdateUI = isValid ? !isErrorState : isErrorState;
    if (needUpdateUI) {
      if (isValid) {
        layout.setError(null);
        layout.setErrorEnabled(false);
      } else {
        layout.setError(validationErrorMsg);
      }
    }
  }
}
