package com.weldetra.android.prime.utils;

import android.text.Editable;
import android.widget.EditText;

public class InputUtil {
  /** Cuts the text of the editor down to maxLength characters. */
  public static void limitLength(EditText editor, int maxLength) {
    Editable text = editor.getText();
    if (text != null && text.length() > maxLength) {
      text.delete(maxLength, text.length());
    }
  }
}
