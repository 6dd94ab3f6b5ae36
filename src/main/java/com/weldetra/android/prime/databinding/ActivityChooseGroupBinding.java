/*
 * View binding holding a root view and its search EditText, both handed in by the caller; there is
 * no inflate or bind here, so nothing looks the views up or checks them.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityChooseGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText searchEditText;

  public ActivityChooseGroupBinding(@NonNull View rootView, @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
